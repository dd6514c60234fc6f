package pl.norririo.library.android_utils_library.fragment

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * This is the delegate that allows to get from arguments optional field. Can return null.
 */
class FragmentKeyOptionalArgumentDelegate<T> constructor(
    private val key: String
) : ReadOnlyProperty<Fragment, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Yields null when arguments are missing or lack the key. A wrongly typed value fails only
        // where T is used.
        return thisRef.arguments?.get(key) as T
    }
}
