/*
 * Supplies the ViewModelStore of the navigation graph with the given id, so view models are shared
 * across that graph. The graph must be on the back stack.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.findNavController

class PlaceDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure(private val fragment: Fragment, private val navGraphId: Int) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        val navBackStackEntry = fragment.findNavController().getViewModelStoreOwner(navGraphId)
        return navBackStackEntry.viewModelStore
    }
}
