package pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel

import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * The label a search view shows while not queering: the selected result or the confirmed query.
 */
interface QueryLabelView {
    var actionButtonPolicy: ShowActionButtonPolicy
    var removeLabelListener: (() -> Unit)?
    var onFieldClickedListener: (() -> Unit)?

    fun renderResultOrQuery(result: SearchResult?, queryText: String?)
    fun showView()
    fun hideView()
}
