package pl.norririo.treespot.featureUser.userPanel

import androidx.lifecycle.ViewModelProvider
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

// Supplies the Koin-backed factory for the user panel's nav-graph scoped view model.
class UserPanelFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModelProvider.Factory {
    /**
     * Builds a new Koin factory on every call; a null qualifier and null parameters are passed
     * through unchanged.
     */
    override fun invoke(): ViewModelProvider.Factory = KoinViewModelFactory(qualifier, parameters)
}
