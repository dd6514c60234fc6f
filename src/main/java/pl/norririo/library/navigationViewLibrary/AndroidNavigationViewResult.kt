/*
 * Reduces UI outcomes to AndroidNavigationViewState: each subclass's toViewState copies the
 * previous state, replacing one field and carrying the other over.
 */
package pl.norririo.library.navigationViewLibrary

import pl.norririo.library.architecture.result.ViewResult

sealed class AndroidNavigationViewResult : ViewResult<AndroidNavigationViewState> {

    class ButtonSelected(val button: NavigationPanelState) : AndroidNavigationViewResult() {
        /**
         * For example, (TURNS, false) with ButtonSelected(GRAPH) gives (GRAPH, false).
         */
        override fun toViewState(lastState: AndroidNavigationViewState): AndroidNavigationViewState =
            lastState.copy(currentPanel = button)
    }

    class VoiceEnabledChange(val enabled: Boolean) : AndroidNavigationViewResult() {
        override fun toViewState(lastState: AndroidNavigationViewState): AndroidNavigationViewState =
            lastState.copy(isVoiceEnabled = enabled)
    }
}
