/*
 * Holds a search view's mutable configuration, each property starting at a default: no logging,
 * context.dip(300) as the list's maximum height, remove and search buttons, confirming on the
 * keyboard's search action, back stopping queering, and a selected result shown in its label.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.search

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ConfirmQueryPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.OnBackPressedPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ResultSelectedPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.view_utils_library.dip

/**
 * How a search view behaves; set these before the view is shown.
 */
class GlobalSearchPolicies(context: Context, attrs: AttributeSet?) {
    var enableLogging: Boolean = false
    var listMaxHeight: Int = context.dip(300)
    var actionButtonPolicy: ShowActionButtonPolicy = ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH
    var confirmQueryPolicy: ConfirmQueryPolicy = ConfirmQueryPolicy.CONFIRM_ON_KEYBOARD_SEARCH
    /**
     * With STOP_QUEERING, enableOnBackCallback returns true whenever the view is queering,
     * whatever the focus.
     */
    var backPressedPolicy: OnBackPressedPolicy = OnBackPressedPolicy.STOP_QUEERING
    var resultSelectedPolicy: ResultSelectedPolicy = ResultSelectedPolicy.SHOW_IN_LABEL
}
