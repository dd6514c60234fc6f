/*
 * Wraps a ComponentCallbacks and an optional qualifier and parameters as a no-argument function
 * that resolves an AndroidNavigationViewModel through Koin on every call.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewModel

class MainMapFeatureActivitySpecialInlinedViewModelDefaultClosure8(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Callbacks must also be a ViewModelStoreOwner or this cast throws ClassCastException; the
        // view model is obtained through that owner's store, and a null qualifier or parameters is
        // passed to Koin unchanged.
        return (callbacks as ViewModelStoreOwner).getViewModel(
            qualifier = qualifier,
            clazz = AndroidNavigationViewModel::class,
            parameters = parameters,
        )
    }
}
