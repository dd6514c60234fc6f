/*
 * Each subclass is one reducer step: it takes the previous FindRouteTopPanelViewState and returns
 * a copy with one change applied to the per-label map keyed by label id, to the panel state or to
 * the search view state. Label edits read the current entry through getLabelState and write it
 * back through newStateMap, which copies the map, so the previous state object is never mutated.
 * ResultSelected, HideSearch, ShowLabel and HideLabel also set the search view to NotVisible, so
 * the search view closes on those steps.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData

import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchLabelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.library.searchLibrary.result.SearchResult

sealed class FindRouteTopPanelViewResult : ViewResult<FindRouteTopPanelViewState> {

    class SearchLabelsCreated(val ids: List<Int>, val visibleIds: List<Int>) : FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // Replaces the whole map, dropping earlier queries and selections; a label is visible
            // only if its id is in visibleIds, e.g. ids [0,1,2] with visibleIds [0,1] leaves label
            // 2 hidden, and ids in visibleIds but not in ids get no entry.
            return lastState.copy(statesMap = ids.associateWith {
                SearchLabelState(isVisible = visibleIds.contains(it))
            })
        }
    }

    class FindRoutePanelStateChanged(private val panelState: FindRoutePanelState?) : FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // A null panelState is stored as is rather than keeping the previous value.
            return lastState.copy(panelState = panelState)
        }
    }

    /**
     * @param id - labelId
     */
    class NewOngoingQueryOnLabel(val ongoingQuery: String?, val id: Int) : FindRouteTopPanelViewResult() {

        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // getLabelState throws if the id has no entry, so labels must be created before a
            // query is recorded on them.
            val labelState = getLabelState(id, lastState).copy(ongoingQuery = ongoingQuery)
            return lastState.copy(
                statesMap = newStateMap(lastState.statesMap, labelState, id)
            )
        }
    }

    class ResultSelected(val result: SearchResult, val id: Int) : FindRouteTopPanelViewResult() {

        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // The label keeps its ongoing query next to the new selection.
            val labelState = getLabelState(id, lastState).copy(selectedResult = result)
            return lastState.copy(
                statesMap = newStateMap(lastState.statesMap, labelState, id),
                searchViewState = SearchViewState.NotVisible
            )
        }
    }

    object HideSearch : FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            return lastState.copy(searchViewState = SearchViewState.NotVisible)
        }
    }

    class ClearLabelAssociatedWith(val id: Int) : FindRouteTopPanelViewResult() {

        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // Clears query and selection together but leaves the label's visibility unchanged.
            val labelState = getLabelState(id, lastState).copy(selectedResult = null, ongoingQuery = null)
            return lastState.copy(
                statesMap = newStateMap(lastState.statesMap, labelState, id)
            )
        }
    }

    class SearchViewAssociatedWith(val id: Int) : FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            val labelState = getLabelState(id, lastState)
            // A selected result's queryKey takes priority over typed text, so reopening a label
            // with a result starts from that key; if both are null, Queering gets a null query.
            val queery = labelState.selectedResult?.queryKey ?: labelState.ongoingQuery
            return lastState.copy(
                searchViewState = SearchViewState.Queering(id, queery)
            )
        }
    }

    class ResultSelectedFromMap(
        val result: SearchNavigationResult, val firstSelectFromMapLabel: Map.Entry<Int, SearchLabelState>
    ) : FindRouteTopPanelViewResult() {

        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // The label state comes from the passed entry, not from lastState, so any change to
            // that label made after the entry was taken is replaced; the cast throws
            // ClassCastException if the result is not a SearchResult.
            val selectedLabelState = firstSelectFromMapLabel.value
            return lastState.copy(
                statesMap = newStateMap(
                    lastState.statesMap,
                    state = selectedLabelState.copy(selectedResult = result as SearchResult),
                    id = firstSelectFromMapLabel.key
                )
            )
        }

    }

    class LabelsStateChanged(val newStatesMap: Map<Int, SearchLabelState>) : FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // Replaces the map wholesale; panel state and search view stay as they were.
            return lastState.copy(statesMap = newStatesMap)
        }
    }

    class UpdateSearchView(val newState: SearchViewState.Queering) : FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // Replaces the whole search view, including any results it held.
            return lastState.copy(
                searchViewState = newState
            )
        }
    }

    class ShowLabel(private val nextInvisibleLabelId: Int) : FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // Only the visibility flag changes; the label's query and selection are kept.
            val state = getLabelState(nextInvisibleLabelId, lastState).copy(isVisible = true)
            return lastState.copy(
                statesMap = newStateMap(lastState.statesMap, state, nextInvisibleLabelId),
                searchViewState = SearchViewState.NotVisible
            )
        }
    }

    class HideLabel(private val labelToHideId: Int) : FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // Hiding keeps the label's query and selection, so showing it again restores them.
            val state = getLabelState(labelToHideId, lastState).copy(isVisible = false)
            return lastState.copy(
                statesMap = newStateMap(lastState.statesMap, state, labelToHideId),
                searchViewState = SearchViewState.NotVisible
            )
        }
    }

    class NewResults(private val results: List<SearchResult>) : FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // Results are applied only while the search view is Queering; otherwise lastState is
            // returned unchanged, so results that arrive after the view closed are dropped.
            val queeringNewResults = (lastState.searchViewState as? SearchViewState.Queering)?.copy(
                results = results
            )
            return queeringNewResults?.let {
                lastState.copy(
                    searchViewState = it
                )
            } ?: lastState
        }
    }

    class SwapLabels(val id: Int, val withId: Int) : FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // The states swap places while the ids stay put, e.g. {1:A, 2:B} with id 1 and withId
            // 2 becomes {1:B, 2:A}; equal ids leave the map as it was.
            val labelToMoveDown = getLabelState(id, lastState)
            val labelToMoveUp = getLabelState(withId, lastState)
            return lastState.copy(
                statesMap = lastState.statesMap.toMutableMap().apply {
                    put(id, labelToMoveUp)
                    put(withId, labelToMoveDown)
                }
            )
        }
    }

    class UserLocationResult(val locationResult: SearchNavigationResult.Location) : FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // Labels that point at the user's location get the fresh location result
            return lastState.copy(statesMap = lastState.statesMap.toMutableMap().apply {
                // Filtering the original map rather than the mutable copy keeps the puts from
                // affecting the entries being iterated.
                lastState.statesMap.filter {
                    it.value.selectedResult is SearchNavigationResult.Location.MyLocation
                }.forEach {
                    put(it.key, it.value.copy(selectedResult = locationResult as SearchResult))
                }
            })
        }
    }

    /**
     * getValue throws NoSuchElementException when the id is missing, so every caller needs an
     * existing label id.
     */
    protected fun getLabelState(id: Int, lastState: FindRouteTopPanelViewState): SearchLabelState =
        lastState.statesMap.getValue(id)

    /**
     * Unlike getLabelState, put adds an entry for an unknown id; the copy keeps insertion order,
     * so an existing id keeps its position.
     */
    protected fun newStateMap(
        statesMap: Map<Int, SearchLabelState>,
        state: SearchLabelState,
        id: Int
    ): Map<Int, SearchLabelState> =
        statesMap.toMutableMap().apply { put(id, state) }

}
