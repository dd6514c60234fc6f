package pl.norririo.library.globalSearchLibrary.globalSearchView.configuration

import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult
import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * What a search view shows once a result is selected: the result in its label, or the reset view.
 */
enum class ResultSelectedPolicy {
    SHOW_IN_LABEL,
    RESET_VIEW;

    fun onResultSelected(result: SearchResult): GlobalSearchViewResult = when (this) {
        SHOW_IN_LABEL -> GlobalSearchViewResult.ResultSelected(result)
        RESET_VIEW -> GlobalSearchViewResult.ResetView
    }
}
