/*
 * Resolves MainMapWelcomeViewModel through Koin's getSharedViewModel, which scopes it to the host
 * activity, passing on the qualifier and parameters; each invoke asks Koin again, so fragments of
 * one activity get the same instance.
 */
package pl.norririo.componentMainMap.features.welcome

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MainMapWelcomeFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> MainMapWelcomeViewModel {
    override fun invoke(): MainMapWelcomeViewModel {
        return fragment.getSharedViewModel(qualifier, parameters = parameters)
    }
}
