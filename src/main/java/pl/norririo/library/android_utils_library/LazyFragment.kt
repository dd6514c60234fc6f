package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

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
                val owners = fragment.viewLifecycleOwnerLiveData
                val lifecycle = owners.value?.lifecycle
                if (lifecycle?.currentState == Lifecycle.State.DESTROYED) return initializer()
                cached = initializer()
                // Read before the view's owner exists (in onCreateView): the value belongs to the view being made
                lifecycle?.addObserver(this) ?: owners.observeForever(object : Observer<LifecycleOwner?> {
                    override fun onChanged(owner: LifecycleOwner?) {
                        if (owner == null) return
                        owners.removeObserver(this)
                        owner.lifecycle.addObserver(this@FragmentViewLazy)
                    }
                })
            }
            return cached as T
        }

    override fun isInitialized() = cached !== NotSet

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) cached = NotSet
    }

    private object NotSet
}
