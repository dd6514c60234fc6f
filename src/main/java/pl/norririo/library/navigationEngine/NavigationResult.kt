/*
 * Pairs one navigation state with the alerts raised alongside it.
 */
package pl.norririo.library.navigationEngine

import pl.norririo.library.navigationEngine.alert.NavigationAlert

data class NavigationResult(
    val state: NavigationState,
    val alerts: List<NavigationAlert>
)
