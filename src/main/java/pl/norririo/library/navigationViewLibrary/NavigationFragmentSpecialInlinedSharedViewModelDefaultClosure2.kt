/*
 * Resolves AndroidNavigationViewModel with Koin's getSharedViewModel, scoped to the fragment's
 * activity, so fragments in one activity share one instance.
 */
package pl.norririo.library.navigationViewLibrary

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NavigationFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val owner: () -> ViewModelOwner,
    val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // qualifier selects among Koin definitions; parameters, when not null, supply creation
        // arguments.
        return fragment.getSharedViewModel(
            qualifier = qualifier,
            clazz = AndroidNavigationViewModel::class,
            parameters = parameters
        )
    }
}
