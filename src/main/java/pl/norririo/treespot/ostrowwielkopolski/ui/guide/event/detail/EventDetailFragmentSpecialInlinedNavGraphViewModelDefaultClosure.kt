/*
 * Supplies the ViewModelStore of a navigation graph. It looks up the graph's back stack entry
 * through the fragment's NavController, so every destination in that graph shares the same
 * ViewModels.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.findNavController

class EventDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure(private val thisNavGraphViewModel: Fragment, private val navGraphId : Int) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // getViewModelStoreOwner throws if navGraphId is not on the back stack, so this must run
        // while that graph is active.
        return thisNavGraphViewModel.findNavController().getViewModelStoreOwner(navGraphId).viewModelStore
    }
}
