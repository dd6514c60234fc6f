/*
 * Reducer steps for a search view without a label: each result maps the current state to the next.
 * The two focus steps copy the state and keep its other fields, while starting with an ongoing
 * query and resetting build a fresh state from the constructor's defaults.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel.state

/**
 * What happened to a search view without a label; each turns its state into the next one.
 */
sealed class NoLabelGlobalSearchViewResult {

    abstract fun toViewState(state: NoLabelGlobalSearchState): NoLabelGlobalSearchState

    object FocusGained : NoLabelGlobalSearchViewResult() {
        override fun toViewState(state: NoLabelGlobalSearchState) = state.copy(isQueering = true, viewFocused = true)
    }

    data class FocusRemoved(val ongoingQuery: String?) : NoLabelGlobalSearchViewResult() {
        /**
         * Losing focus leaves isQueering unchanged, so the view can still be queering without
         * focus.
         */
        override fun toViewState(state: NoLabelGlobalSearchState) = state.copy(viewFocused = false, ongoingQuery = ongoingQuery)
    }

    data class StartQueeringWithOngoing(val ongoingQuery: String?) : NoLabelGlobalSearchViewResult() {
        override fun toViewState(state: NoLabelGlobalSearchState) =
            NoLabelGlobalSearchState(isQueering = true, viewFocused = true, ongoingQuery = ongoingQuery)
    }

    object ResetView : NoLabelGlobalSearchViewResult() {
        override fun toViewState(state: NoLabelGlobalSearchState) = NoLabelGlobalSearchState(isQueering = false)
    }
}
