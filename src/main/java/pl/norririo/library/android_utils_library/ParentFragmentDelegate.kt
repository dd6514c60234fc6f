/*
 * Yields the fragment a set number of levels up, cast to T.
 */
package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment

class ParentFragmentDelegate<T>(val generations: Int = 1) :
    BaseParentDelegate<T>() {

    init {
        if (generations < 1) error("Generations cannot be lower than 1")
    }

    @Suppress("UNCHECKED_CAST")
    override fun Fragment.extractValue(): T? {
        var fragment: Fragment? = this
        // Walk up the parent chain one fragment per generation
        repeat(generations) {
            // With generations 2 this reaches the grandparent, and once a parent is missing the
            // result stays null.
            fragment = fragment?.parentFragment
        }
        return fragment as? T
    }
}
