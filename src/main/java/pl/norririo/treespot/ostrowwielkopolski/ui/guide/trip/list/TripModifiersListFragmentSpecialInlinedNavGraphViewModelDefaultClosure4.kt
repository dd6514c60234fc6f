/*
 * Produces a Koin-backed ViewModelProvider.Factory from the stored optional qualifier and optional
 * parameter supplier when invoked.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.trip.list

import androidx.lifecycle.ViewModelProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class TripModifiersListFragmentSpecialInlinedNavGraphViewModelDefaultClosure4(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Each call constructs a new factory instance.
        return KoinViewModelFactory(qualifier, parameters)
    }
}
