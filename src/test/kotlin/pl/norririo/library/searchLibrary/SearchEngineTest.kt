/*
 * Checks that an engine built from several sources asks them in the order they were added, joins
 * their results and holds each source to its own limit. It also checks that a source that throws
 * is dropped while the others still answer. The engine helper folds source and limit pairs through
 * SearchRepositoryAssembler before create. The names helper blocks on the suspending query and
 * maps each result to its queryKey, so the assertions compare plain strings.
 */
package pl.norririo.library.searchLibrary

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.filter.NameQueryFilter
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.limit.NoLimit
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource

class SearchEngineTest {

    /**
     * Each name becomes an Id whose number is its position, and NameQueryFilter applies both the
     * clause and the limit. The test expects the match to ignore case and to pass every name for
     * an empty clause.
     */
    private class NamesSource(vararg names: String) : SearchSource {
        val results = names.mapIndexed { index, name -> DefaultSearchResult.Id(index, name) }
        override suspend fun query(clause: String, limit: Limit): List<SearchResult> =
            NameQueryFilter<DefaultSearchResult.Id>(clause).filterLimit(results, limit)
    }

    /** Ignores the clause and the limit, like the OSM and find-route sources. */
    private class FixedSource(private vararg val names: String) : SearchSource {
        override suspend fun query(clause: String, limit: Limit): List<SearchResult> =
            names.mapIndexed { index, name -> DefaultSearchResult.Id(index, name) }
    }

    /**
     * The fold keeps argument order, so the first pair is the first source asked. Each source is
     * wrapped in a lambda because withSource takes a factory.
     */
    private fun engine(vararg sources: Pair<SearchSource, Limit>): SearchEngine =
        sources.fold(SearchRepositoryAssembler()) { assembler, (source, limit) ->
            assembler.withSource({ source }, limit)
        }.create()

    /**
     * runBlocking is needed because query suspends.
     */
    private fun SearchEngine.names(clause: String) = runBlocking { query(clause) }.map { it.queryKey }

    @Test
    fun `joins the sources in order, each filtered by name and held to its limit`() {
        // For "PARK" the first source matches three names, and NumberLimit.of(2) keeps the first
        // two, dropping "Parking". FixedSource returns all three names, yet only "Szlak 1" is
        // expected, so the engine enforces the limit itself. Under NoLimit the third source gives
        // both "park linowy" and "Parkrun".
        val engine = engine(
            NamesSource("Park Miejski", "Rynek", "Park Południowy", "Parking") to NumberLimit.of(2),
            FixedSource("Szlak 1", "Szlak 2", "Szlak 3") to NumberLimit.of(1),
            NamesSource("Ratusz", "park linowy", "Parkrun") to NoLimit,
        )

        assertEquals(
            listOf("Park Miejski", "Park Południowy", "Szlak 1", "park linowy", "Parkrun"),
            engine.names("PARK"),
        )
    }

    @Test
    fun `empty clause gives every source's default results`() {
        val engine = engine(NamesSource("Rynek", "Ratusz") to NoLimit, FixedSource("Moja lokalizacja") to NoLimit)

        assertEquals(listOf("Rynek", "Ratusz", "Moja lokalizacja"), engine.names(""))
    }

    @Test
    fun `a failing source is left out`() {
        // The engine must catch this exception for this one source, because the other source's
        // result is still expected.
        val failing = object : SearchSource {
            override suspend fun query(clause: String, limit: Limit): List<SearchResult> =
                throw IllegalStateException("offline")
        }
        val engine = engine(failing to NoLimit, NamesSource("Rynek") to NoLimit)

        assertEquals(listOf("Rynek"), engine.names("ry"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun `negative number limit is refused`() {
        NumberLimit.of(-1)
    }
}
