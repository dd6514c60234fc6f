/*
 * Supplies VectorTilesViewModel for a fragment through Koin's getSharedViewModel, forwarding the
 * optional qualifier and parameter supplier, so the model is looked up at activity level.
 */
package pl.norririo.treespot.featureSettings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.componentOfflineMap.view.VectorTilesViewModel

class SettingsFragmentSpecialInlinedSharedViewModelDefaultClosure8(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {

    /**
     * Through the () -> ViewModel interface, callers see the result only as ViewModel and must
     * cast to reach VectorTilesViewModel members.
     */
    override fun invoke() = fragment.getSharedViewModel<VectorTilesViewModel>(
        qualifier = qualifier,
        parameters = parameters
    )
}
