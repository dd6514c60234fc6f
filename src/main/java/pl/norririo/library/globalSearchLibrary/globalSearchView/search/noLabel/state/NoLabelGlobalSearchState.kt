package pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel.state

/**
 * The state of a search view without a label: it is always queering, with or without the focus.
 */
data class NoLabelGlobalSearchState(
    val isQueering: Boolean,
    val viewFocused: Boolean = false,
    val ongoingQuery: String? = null,
)
