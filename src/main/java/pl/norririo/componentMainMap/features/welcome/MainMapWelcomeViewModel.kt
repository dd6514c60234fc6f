/*
 * Backs the welcome search screen: it runs text queries through the search engine and turns a
 * chosen place or OSM result into a map point. Results reach the view as one-off effects sent
 * through a private event channel and exposed as effectFlow. Each handler launches a coroutine, so
 * it returns before its effect is sent.
 */
package pl.norririo.componentMainMap.features.welcome

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.features.findRoute.osmSearchSource.OsmSearchResult
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace

class MainMapWelcomeViewModel(
    val searchEngine: SearchEngine,
    val searchResultMapPoiConverter: SearchResultMapPoiConverter
): BaseCoroutineViewModel() {

    /**
     * Effects are sent here and read only through effectFlow, so the view cannot send events of
     * its own.
     */
    private val eventChannel = EventChannel<MapWelcomeViewEffect>()
    val effectFlow: Flow<MapWelcomeViewEffect> = eventChannel.asFlow()

    var selectedResult: SearchResult? = null

    /**
     * A blank clause such as "" skips the engine and yields an empty list, but whitespace like " "
     * is still queried.
     */
    suspend fun getResult(clause: String): List<SearchResult> {
        return if (clause.isNotEmpty()) {
            searchEngine.query(clause)
        } else {
            emptyList()
        }
    }

    fun clearSearch(){
        launch {
            eventChannel.sendEvent(MapWelcomeViewEffect.ClearSearch)
        }
    }

    /**
     * Sends nothing when the converter finds no stored place for the result's id.
     */
    fun handleSelectedPlace(place: SearchResultPlace) {
        launch {
            val converted = searchResultMapPoiConverter.convert(place)
            converted?.also {
                eventChannel.sendEvent(MapWelcomeViewEffect.SelectedMapRoutePoi(it))
            }
        }
    }

    fun handleSelectedOsmPoi(osmPoi: OsmSearchResult){
        launch {
            val converted = searchResultMapPoiConverter.convert(osmPoi)
            converted?.also {
                eventChannel.sendEvent(MapWelcomeViewEffect.SelectedMapRoutePoi(it))
            }
        }
    }
}
