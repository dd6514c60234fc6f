/*
 * Produces a ViewModelProvider.Factory on demand, wrapping the stored qualifier and parameters in
 * a KoinViewModelFactory.
 */
package pl.norririo.treespot.savedTrips

import androidx.lifecycle.ViewModelProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class SavedTripsFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModelProvider.Factory {
    /**
     * Each invocation creates a new factory, and the parameters function is handed over without
     * being invoked.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return KoinViewModelFactory(
            qualifier,
            parameters
        )
    }

}
