/*
 * Supplies the fragment's host activity as both the store owner and the state registry owner;
 * requireActivity throws if the fragment is not attached.
 */
package pl.norririo.componentMainMap.features.welcome

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class MainMapWelcomeFragmentSpecialInlinedSharedViewModelDefaultClosure(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        val owner = fragment.requireActivity()
        return ViewModelOwner.from(owner, owner)
    }
}
