/*
 * Collects NavigationViewEvent values and passes each to the fragment's resolveEvent, one at a
 * time, since emit returns only afterwards.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent

internal class NavigationFragmentOnViewCreatedClosure7x1(
    private val fragment: NavigationFragment
) : FlowCollector<NavigationViewEvent> {

    override suspend fun emit(value: NavigationViewEvent) {
        fragment.resolveEvent(value)
    }
}
