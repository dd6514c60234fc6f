/*
 * Supplies a UserPanelViewModel on demand: each call asks the store owner returned by the owner
 * lambda for the view model through Koin, passing on the given qualifier and optional parameters.
 */
package pl.norririo.treespot.ostrowwielkopolski.navigation.intro

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel

class IntroActivitySpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val parameters: (() -> ParametersHolder)?
): () -> ViewModel {
    override fun invoke(): ViewModel {
      // The owner is looked up on every call, not when the object is built; Koin hands back the
      // instance already held in that owner's store if there is one.
      return owner().getViewModel(
          qualifier,
          UserPanelViewModel::class,
          parameters
        )
    }
}
