/*
 * Supplies the ViewModel factory that goes with the nav-graph store. It wraps the stored qualifier
 * and parameters provider, and either of them may be null.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.detail

import androidx.lifecycle.ViewModelProvider
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class EventDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(private val qualifier: Qualifier?, private val parameters: (() -> Any?)?) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Each call builds a new factory, so no factory instance is cached here.
        return KoinViewModelFactory(qualifier, parameters)
    }
}
