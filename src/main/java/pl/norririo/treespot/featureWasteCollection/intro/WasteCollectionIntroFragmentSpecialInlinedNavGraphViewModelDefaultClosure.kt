/*
 * Supplies the ViewModelStore of the navigation graph with the given id, so view models created
 * through it are scoped to that graph rather than to the fragment.
 */
package pl.norririo.treespot.featureWasteCollection.intro

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.findNavController

class WasteCollectionIntroFragmentSpecialInlinedNavGraphViewModelDefaultClosure(
    private val thisNavGraphViewModel: Fragment,
    private val navGraphId: Int,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return thisNavGraphViewModel.findNavController().getViewModelStoreOwner(navGraphId).viewModelStore
    }
}
