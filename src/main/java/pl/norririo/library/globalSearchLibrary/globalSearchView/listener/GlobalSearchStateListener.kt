package pl.norririo.library.globalSearchLibrary.globalSearchView.listener

import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * Told when a search view starts queering and when it stops, with what it stopped on.
 */
interface GlobalSearchStateListener {
    fun onQueeringStart()
    fun onQueeringStop(selectedResult: SearchResult?, queryText: String?)
}
