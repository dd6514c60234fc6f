/*
 * Supplier that fetches the AppFindRouteTopPanelViewModel through Koin's getViewModel on the
 * component's ViewModelStore, with the given qualifier and parameters.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelViewModel

class MainMapFeatureActivitySpecialInlinedViewModelDefaultClosure4(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val owner: () -> ViewModelOwner,
  private val parameters: ParametersDefinition?,
) : () -> ViewModel {

  /**
   * The cast to ViewModelStoreOwner throws ClassCastException for any other component. Null
   * qualifier and parameters are passed through to Koin unchanged, and the result is returned as
   * plain ViewModel.
   */
  override operator fun invoke(): ViewModel =
    (callbacks as ViewModelStoreOwner).getViewModel<AppFindRouteTopPanelViewModel>(qualifier, parameters)
}
