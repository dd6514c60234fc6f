package pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription

import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult

/**
 * What the find-route panel holds: the start, the stops between and the destination.
 */
data class FindRoutePanelDataDescription(
    val startLocation: SearchNavigationResult?,
    val middle: List<SearchNavigationResult> = emptyList(),
    val destinationLocation: SearchNavigationResult?
)
