/*
 * Wraps a Koin shared view model lookup as a no-argument function, so that calling it yields the
 * MainMapAndroidViewModel resolved with the stored qualifier and parameters.
 */
package pl.norririo.componentMainMap.features.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MainMapFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * Nothing is cached here, so each call goes back to Koin.
     */
    override fun invoke(): ViewModel =
        fragment.getSharedViewModel(qualifier, MainMapAndroidViewModel::class, parameters)
}
