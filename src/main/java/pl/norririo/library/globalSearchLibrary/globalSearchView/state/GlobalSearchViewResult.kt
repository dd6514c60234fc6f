/*
 * Reducer steps for a search view's state: each result turns the current GlobalSearchState into
 * the next, so the results folded in order give the state the view shows. The steps that start
 * queering or change focus copy the state and keep its other fields. Confirming, selecting,
 * resetting and starting with an ongoing query build a new state, where every field that is not
 * passed takes its constructor default.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.state

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * What happened to a search view; each turns the view's state into the next one.
 */
sealed class GlobalSearchViewResult {

    abstract fun toViewState(state: GlobalSearchState): GlobalSearchState

    object StartQueering : GlobalSearchViewResult() {
        override fun toViewState(state: GlobalSearchState) = state.copy(isQueering = true, viewFocused = true)
    }

    data class StartQueeringWithOngoing(val ongoingQuery: String?, val confirmedQuery: Text?) : GlobalSearchViewResult() {
        override fun toViewState(state: GlobalSearchState) =
            GlobalSearchState(isQueering = true, confirmedQuery = confirmedQuery, viewFocused = true, ongoingQuery = ongoingQuery)
    }

    // The query view takes the focus only while it is shown, that is while queering
    object FocusGained : GlobalSearchViewResult() {
        override fun toViewState(state: GlobalSearchState) = state.copy(viewFocused = true)
    }

    data class FocusRemoved(val ongoingQuery: String?) : GlobalSearchViewResult() {
        /**
         * The typed query is stored only while queering; outside queering, only viewFocused
         * changes.
         */
        override fun toViewState(state: GlobalSearchState) =
            if (state.isQueering) state.copy(viewFocused = false, ongoingQuery = ongoingQuery) else state.copy(viewFocused = false)
    }

    data class ConfirmQuery(val query: Text) : GlobalSearchViewResult() {
        /**
         * Confirming ends queering and keeps only the confirmed query, so a result selected
         * earlier is not carried over.
         */
        override fun toViewState(state: GlobalSearchState) = GlobalSearchState(isQueering = false, confirmedQuery = query)
    }

    data class ResultSelected(val result: SearchResult) : GlobalSearchViewResult() {
        /**
         * Selecting likewise does not carry over a confirmed query and keeps only the selected
         * result.
         */
        override fun toViewState(state: GlobalSearchState) = GlobalSearchState(isQueering = false, selectedResult = result)
    }

    object ResetView : GlobalSearchViewResult() {
        override fun toViewState(state: GlobalSearchState) = GlobalSearchState(isQueering = false)
    }
}
