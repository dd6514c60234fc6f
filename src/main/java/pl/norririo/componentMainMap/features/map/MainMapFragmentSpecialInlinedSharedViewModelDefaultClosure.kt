/*
 * Supplies a Koin ViewModelOwner built from the fragment's activity, so view models resolved
 * through it are scoped to that activity.
 */
package pl.norririo.componentMainMap.features.map

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class MainMapFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment
) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner {
        val activity = fragment.requireActivity()
        return ViewModelOwner.from(activity, fragment.requireActivity())
    }
}
