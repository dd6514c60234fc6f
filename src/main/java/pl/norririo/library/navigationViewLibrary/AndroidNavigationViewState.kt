/*
 * Immutable view state that starts on the TURNS panel with voice off.
 */
package pl.norririo.library.navigationViewLibrary

data class AndroidNavigationViewState(
    val currentPanel: NavigationPanelState = NavigationPanelState.TURNS,
    val isVoiceEnabled: Boolean = false
)
