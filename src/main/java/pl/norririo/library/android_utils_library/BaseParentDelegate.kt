package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Gives a fragment the object of type [T] that one of its parents (activity or parent fragment,
 * see the subclasses) implements; fails when that parent is not a [T].
 */
abstract class BaseParentDelegate<T> : ReadOnlyProperty<Fragment, T> {

    protected abstract fun Fragment.extractValue(): T?

    @JvmName("extractValueOf") // the member extension above has the same JVM signature
    fun extractValue(fragment: Fragment): T =
        fragment.extractValue() ?: error("The parent of ${fragment.javaClass.simpleName} does not provide the expected type")

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = extractValue(thisRef)
}
