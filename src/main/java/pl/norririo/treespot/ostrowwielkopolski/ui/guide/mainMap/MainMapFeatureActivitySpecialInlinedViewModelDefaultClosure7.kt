/*
 * Wraps a ComponentCallbacks as a no-argument function that builds a Koin ViewModelOwner from it
 * on every call.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class MainMapFeatureActivitySpecialInlinedViewModelDefaultClosure7(
    private val callbacks: ComponentCallbacks,
) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner {
        // The store cast is required and throws ClassCastException otherwise; the saved-state cast
        // is optional and yields null.
        return ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
    }
}
