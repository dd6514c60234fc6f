/*
 * Contract for the editable query field of a search view: callers register nullable listeners for
 * the search action, text changes, clearing and focus changes, set the query and the button and
 * confirm policies, and drive the field's keyboard, focus and visibility.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.queryView

import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ConfirmQueryPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy

/**
 * The field a search view takes its query from.
 */
interface QueryView {
    var searchActionListener: (() -> Unit)?
    var queryChangedListener: ((String) -> Unit)?
    var clearActionListener: (() -> Unit)?
    var focusChangedListener: ((Boolean) -> Unit)?
    var actionButtonPolicy: ShowActionButtonPolicy

    fun setCurrentQuery(value: String?)
    fun getCurrentQuery(): String?
    fun setConfirmPolicy(confirmQueryPolicy: ConfirmQueryPolicy)
    fun showKeyboardRequestFocus()
    fun hideKeyboardRemoveFocus(): Boolean
    fun hideKeyboard()
    fun showView()
    fun hideView()
    fun evanesceView()
}
