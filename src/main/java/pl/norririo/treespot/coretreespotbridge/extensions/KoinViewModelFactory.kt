package pl.norririo.treespot.coretreespotbridge.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Creates each view model that a [ViewModelProvider] asks for from Koin's definitions. */
class KoinViewModelFactory(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : ViewModelProvider.Factory, KoinComponent {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        getKoin().get(modelClass.kotlin, qualifier, parameters)
}
