/*
 * Returns, on demand, the ViewModelStore of the navigation graph with id navGraphId, so view
 * models kept in it outlive a single fragment and are shared within that graph.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.favourites

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.findNavController
import kotlin.jvm.internal.Lambda

// Supplies the ViewModelStore scoped to the given navigation graph
class FavouritesFragmentSpecialInlinedNavGraphViewModelDefaultClosure(
    private val fragment: Fragment,
    private val navGraphId: Int
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    /**
     * Each call looks up the NavController again; findNavController throws if the fragment has no
     * navigation host, and getViewModelStoreOwner throws if navGraphId is not on the back stack.
     */
    override fun invoke(): ViewModelStore = fragment.findNavController().getViewModelStoreOwner(navGraphId).viewModelStore
}
