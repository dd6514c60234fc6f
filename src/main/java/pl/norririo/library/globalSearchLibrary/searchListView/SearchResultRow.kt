/*
 * A list row that wraps one search result; equalsById treats two rows as the same item when their
 * results are equal.
 */
package pl.norririo.library.globalSearchLibrary.searchListView

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * A row of a search view's result list.
 */
data class SearchResultRow(val searchResult: SearchResult) : IdentifiableEntity {
    override fun equalsById(other: IdentifiableEntity): Boolean =
        other is SearchResultRow && other.searchResult == searchResult
}
