/*
 * Search label state; the selected result and ongoing query default to null, so callers need
 * supply only visibility.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.state

import pl.norririo.library.searchLibrary.result.SearchResult

data class SearchLabelState(val selectedResult: SearchResult? = null,
                            val ongoingQuery: String? = null,
                            val isVisible: Boolean)
