/*
 * Yields the fragment's activity as T, or null when it is unattached.
 */
package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment

class ParentActivityDelegate<T> : BaseParentDelegate<T>() {
    @Suppress("UNCHECKED_CAST")
    override fun Fragment.extractValue() = activity as? T
}
