/*
 * Supplies the owner for shared view models: the hosting activity, used as both the view model
 * store and the saved state registry.
 */
package pl.norririo.componentMainMap.features.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

internal class MainMapFragmentSpecialInlinedSharedViewModelDefaultClosure3(private val fragment: Fragment) : Function0<ViewModelOwner> {
    /**
     * requireActivity throws if the fragment is not attached.
     */
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(fragment.requireActivity() as ViewModelStoreOwner, fragment.requireActivity() as SavedStateRegistryOwner)
}
