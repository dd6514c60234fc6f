/*
 * Collects AndroidNavigationViewState values and pushes each currentPanel to the fragment's top
 * panel view, ignoring isVoiceEnabled.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector

internal class NavigationFragmentOnViewCreatedClosure4x1(
    private val fragment: NavigationFragment
) : FlowCollector<AndroidNavigationViewState> {

    override suspend fun emit(value: AndroidNavigationViewState) {
        fragment.binding.navigationTopPanel.setPanelState(value.currentPanel)
    }
}
