/*
 * Supplies, each time it is invoked, the ViewModelStore of the navigation graph with the given id,
 * looked up through the fragment's NavController.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.trip.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.findNavController

class TripModifiersListFragmentSpecialInlinedNavGraphViewModelDefaultClosure3(
    private val fragment: Fragment,
    private val navGraphId: Int
) : Function0<ViewModelStore> {

    /**
     * The lookup happens at call time, so the graph must be on the back stack then.
     */
    override fun invoke(): ViewModelStore {
        val navGraph = fragment.findNavController().getViewModelStoreOwner(navGraphId)
        return navGraph.viewModelStore
    }
}
