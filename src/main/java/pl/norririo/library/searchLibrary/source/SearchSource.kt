package pl.norririo.library.searchLibrary.source

import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult

/** Gives the results matching a clause; an empty clause asks for the default results. */
interface SearchSource {
    suspend fun query(clause: String, limit: Limit): List<SearchResult>
}
