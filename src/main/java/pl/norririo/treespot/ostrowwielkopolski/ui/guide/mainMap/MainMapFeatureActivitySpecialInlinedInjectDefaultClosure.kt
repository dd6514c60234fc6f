/*
 * Supplier that resolves an AppNavigationFactory from the Koin scope tied to the given component,
 * passing along the optional qualifier and parameters.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.commonModel.app.AppNavigationFactory

class MainMapFeatureActivitySpecialInlinedInjectDefaultClosure(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : () -> AppNavigationFactory {

  /**
   * The lookup runs on each invoke, not at construction. A null qualifier asks Koin for the
   * unqualified definition.
   */
  override operator fun invoke(): AppNavigationFactory =
    callbacks.getKoinScope().get(qualifier, parameters)
}
