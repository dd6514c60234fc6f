/*
 * Resolves the MainMapHudViewModel shared through the host activity via Koin, using the given
 * qualifier and parameters each time it is invoked.
 */
package pl.norririo.componentMainMap.features.map.hud

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MainMapHudFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel by {
    /**
     * Each call asks Koin again, and the activity's store returns its existing instance once one
     * has been created there.
     */
    fragment.getSharedViewModel<MainMapHudViewModel>(
        qualifier,
        parameters
    )
}
