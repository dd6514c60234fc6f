package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A lazy value that lives as long as the fragment's view: it is made again after the view is destroyed.
 */
fun <T> Fragment.lazyFragment(initializer: () -> T): Lazy<T> = FragmentViewLazy(this, initializer)

private class FragmentViewLazy<T>(
    private val fragment: Fragment,
    private val initializer: () -> T
) : Lazy<T>, LifecycleEventObserver {

    private var cached: Any? = NotSet

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            if (cached === NotSet) {
                cached = initializer()
                fragment.viewLifecycleOwnerLiveData.value?.lifecycle?.addObserver(this)
            }
            return cached as T
        }

    override fun isInitialized() = cached !== NotSet

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) cached = NotSet
    }

    private object NotSet
}
