/*
 * On every emitted Boolean, whatever its value, first closes the navigation model and then sends
 * CloseNavigation to the screen.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector

internal class AndroidNavigationViewModelClosure3x1(private val viewModel: AndroidNavigationViewModel): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.closeNavigationModel()
        viewModel.mutableEventChannel.sendEvent(AndroidNavigationEvent.CloseNavigation)
    }
}
