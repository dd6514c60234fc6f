/*
 * Returns a ViewModelOwner with the host activity as both store and state owner; requireActivity
 * throws if the fragment is not attached.
 */
package pl.norririo.componentMainMap.features.map.hud

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class MainMapHudFragmentSpecialInlinedSharedViewModelDefaultClosure3(private val fragment: Fragment) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner = ViewModelOwner.from(
        fragment.requireActivity(),
        fragment.requireActivity()
    )
}
