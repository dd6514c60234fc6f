/*
 * Forwards every navigation view state it collects to the view model's navigation controller,
 * making one setState call per emitted value.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState

internal class AndroidNavigationViewModelClosure2x1(private val viewModel: AndroidNavigationViewModel): FlowCollector<NavigationViewState> {
    override suspend fun emit(value: NavigationViewState) {
        viewModel.navigationController.setState(value)
    }
}
