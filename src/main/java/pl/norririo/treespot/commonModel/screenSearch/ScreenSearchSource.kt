/*
 * Offers a fixed set of app screens as a search source. The nested factory builds the six screen
 * entries. Each query filters them by name against the clause and cuts the result to the limit.
 */
package pl.norririo.treespot.commonModel.screenSearch

import pl.norririo.library.searchLibrary.filter.NameQueryFilter
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory

class ScreenSearchSource(
    val screens: List<SearchResultScreen>,
) : SearchSource {

    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // A fresh mutable copy goes to filterLimit on each query, so whatever it does to that list
        // leaves the screens property unchanged.
        return NameQueryFilter<SearchResultScreen>(clause).filterLimit(screens.toMutableList(), limit)
    }

    class Factory : SourceFactory {
        override fun create(): SearchSource {
            val screens = listOf(
                SearchResultScreen.Settings(),
                SearchResultScreen.Articles(),
                SearchResultScreen.Quests(),
                SearchResultScreen.Places(),
                SearchResultScreen.Trips(),
                SearchResultScreen.Favourite(),
            )
            return ScreenSearchSource(screens)
        }
    }
}
