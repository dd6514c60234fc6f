/*
 * Supplier of a ViewModelOwner built from a component that must hold a ViewModelStore and may
 * offer saved-state support.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class MainMapFeatureActivitySpecialInlinedViewModelDefaultClosure(
  private val callbacks: ComponentCallbacks,
) : () -> ViewModelOwner {

  /**
   * The hard cast throws ClassCastException for a component without a ViewModelStore. The as? cast
   * yields null when saved-state support is absent.
   */
  override operator fun invoke(): ViewModelOwner =
    ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
}
