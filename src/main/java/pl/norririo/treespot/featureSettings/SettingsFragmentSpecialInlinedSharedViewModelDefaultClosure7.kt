/*
 * Supplies a ViewModelOwner that uses the fragment's host activity as both arguments to
 * ViewModelOwner.from.
 */
package pl.norririo.treespot.featureSettings

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class SettingsFragmentSpecialInlinedSharedViewModelDefaultClosure7(private val fragment: Fragment) :
    () -> ViewModelOwner {
    /**
     * requireActivity throws if the fragment is detached.
     */
    override fun invoke() =
        ViewModelOwner.from(fragment.requireActivity(), fragment.requireActivity())
}
