/*
 * Collects view results and folds each one into the current Android view state, then publishes the
 * new state through the view model's mutable flow.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector

internal class AndroidNavigationViewModelClosure1x2(private val viewModel: AndroidNavigationViewModel): FlowCollector<AndroidNavigationViewResult> {
    override suspend fun emit(result: AndroidNavigationViewResult) {


        viewModel.mutableStateFlow.emit(result.toViewState(viewModel.androidStateFlow.value))

    }
}
