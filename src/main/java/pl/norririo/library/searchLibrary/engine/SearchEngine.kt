package pl.norririo.library.searchLibrary.engine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource

/**
 * Asks all its sources at once and joins their results in the order the sources were added.
 * Each source matches the clause itself; the engine holds each one to its limit.
 * A source that fails (e.g. offline) gives no results instead of failing the whole search.
 */
class SearchEngine internal constructor(private val sources: List<Pair<SearchSource, Limit>>) {

    suspend fun query(clause: String): List<SearchResult> = coroutineScope {
        sources.map { (source, limit) -> async { limit.apply(source.queryOrEmpty(clause, limit)) } }
            .awaitAll()
            .flatten()
    }

    private suspend fun SearchSource.queryOrEmpty(clause: String, limit: Limit): List<SearchResult> =
        try {
            query(clause, limit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
}
