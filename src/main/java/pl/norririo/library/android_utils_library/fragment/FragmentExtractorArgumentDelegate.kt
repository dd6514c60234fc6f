/*
 * Property delegate that runs the extractor on the Fragment's arguments Bundle at every read,
 * throwing NullPointerException if the Bundle is absent or the result is null.
 */
package pl.norririo.library.android_utils_library.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentExtractorArgumentDelegate<T>(
    private val extractor: (arguments: Bundle) -> T
) : ReadOnlyProperty<Fragment, T> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return thisRef.arguments?.let { extractor(it) }!!
    }
}
