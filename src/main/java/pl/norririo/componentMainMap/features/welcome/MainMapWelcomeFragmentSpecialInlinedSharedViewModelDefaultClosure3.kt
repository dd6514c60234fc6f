/*
 * Returns the host activity as both store owner and state registry owner; it fails with an
 * exception when the fragment is detached.
 */
package pl.norririo.componentMainMap.features.welcome

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class MainMapWelcomeFragmentSpecialInlinedSharedViewModelDefaultClosure3(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        val activity = fragment.requireActivity()
        return ViewModelOwner.from(activity, activity)
    }
}
