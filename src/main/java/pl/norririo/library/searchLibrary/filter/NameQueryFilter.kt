package pl.norririo.library.searchLibrary.filter

import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult

/** Keeps the results whose [SearchResult.queryKey] contains the clause, ignoring case. */
class NameQueryFilter<T : SearchResult>(private val clause: String) {

    fun filterLimit(results: List<T>, limit: Limit): List<T> =
        limit.apply(results.filter { it.queryKey.contains(clause, ignoreCase = true) })
}
