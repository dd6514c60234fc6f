/*
 * Builds a Koin-backed view model factory from the given qualifier and parameters, which may be
 * null. It works together with a store supplier so that view models can be created for a
 * navigation graph.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.detail

import androidx.lifecycle.ViewModelProvider
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class PlaceDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return KoinViewModelFactory(qualifier, parameters)
    }
}
