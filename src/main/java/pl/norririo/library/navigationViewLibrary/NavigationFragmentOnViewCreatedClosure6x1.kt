/*
 * Collects NavigationViewState values and renders each through render, with the fragment as
 * receiver, so render can be its member or member extension.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState

internal class NavigationFragmentOnViewCreatedClosure6x1(
    private val fragment: NavigationFragment,
) : FlowCollector<NavigationViewState> {

    override suspend fun emit(value: NavigationViewState) {
        with(fragment) {
            render(value)
        }
    }
}
