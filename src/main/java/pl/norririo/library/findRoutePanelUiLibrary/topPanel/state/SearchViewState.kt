/*
 * The search view is either NotVisible or Queering. Queering carries a fixed connectedId and
 * results that default to empty, plus a mutable query that also counts in equals and hashCode.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.state

import pl.norririo.library.searchLibrary.result.SearchResult

sealed class SearchViewState {
    data class Queering(
        val connectedId: Int,
        var query: String? = null,
        val results: List<SearchResult> = listOf()) : SearchViewState()

    object NotVisible : SearchViewState()

}
