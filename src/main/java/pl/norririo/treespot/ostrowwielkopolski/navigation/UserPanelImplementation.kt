/*
 * Drives a user panel shown in a bottom sheet. Open calls first tell the view model which screen
 * to show, then expand the sheet, while close and hidePanel hide it. onStart hides the sheet and
 * watches it on a fresh start. Logins that carry a non-empty request code are forwarded to
 * collectors of loggedInFlow. Others switch the panel to the account screen.
 */
package pl.norririo.treespot.ostrowwielkopolski.navigation

import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.view_utils_library.views.bottomSheet.expandSheet
import pl.norririo.library.view_utils_library.views.bottomSheet.hideSheet
import pl.norririo.library.view_utils_library.views.bottomSheet.isCollapsed
import pl.norririo.library.view_utils_library.views.bottomSheet.isHidden
import pl.norririo.treespot.featureUser.requestCode.RequestCode
import pl.norririo.treespot.featureUser.userPanel.UserPanel
import pl.norririo.treespot.featureUser.userPanel.UserPanelPort
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel

/**
 * User Panel component. Controls the visibility of the panel's bottom sheet.
 */
class UserPanelImplementation(
    private val bottomSheet: View,
    private val viewModel: UserPanelViewModel,
    private val coroutineScope: CoroutineScope
) : UserPanel, UserPanelPort {

    /**
     * Events are sent from coroutines launched in coroutineScope and read through loggedInFlow.
     */
    private val loggedInChannel = EventChannel<RequestCode>()

    override val loggedInFlow: Flow<RequestCode> = loggedInChannel.asFlow()

    /**
     * Resolved on first use, so the view must already carry a BottomSheetBehavior in its layout
     * params by then, or BottomSheetBehavior.from throws.
     */
    private val behavior by lazy { BottomSheetBehavior.from(bottomSheet) }

    override val userPanelViewModel: UserPanelViewModel = viewModel

    /**
     * Any state other than hidden or collapsed counts as visible.
     */
    override val isPanelVisible: Boolean
        get() = !behavior.isHidden && !behavior.isCollapsed

    fun onStart(savedInstanceState: Bundle?) {
        setupBottomSheet(savedInstanceState)
    }

    private fun setupBottomSheet(savedInstanceState: Bundle?) {
        // Only on a fresh start: after a restore the sheet is not hidden again and gets no
        // callback.
        if (savedInstanceState == null) {
            // Deferred to the view's message queue, so hiding runs after onStart returns rather
            // than during it.
            bottomSheet.post {
                behavior.hideSheet()
            }
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Each transition to hidden, whether from hidePanel or a user drag, clears the
                    // view model's state.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) viewModel.clearState()
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    override fun openSignIn(requestCode: RequestCode?) {
        userPanelViewModel.goToSignIn(requestCode?.rawValue)
        behavior.expandSheet()
    }

    override fun openSignUp(requestCode: RequestCode?) {
        userPanelViewModel.goToSignUp(requestCode?.rawValue)
        behavior.expandSheet()
    }

    override fun openAccount() {
        userPanelViewModel.goToUserAccount(true)
        behavior.expandSheet()
    }

    override fun open() {
        // Logged-in users get the account screen; anyone else gets sign-in with no request code.
        if (userPanelViewModel.isLoggedIn) openAccount() else openSignIn()
    }

    override fun close() {
        hidePanel()
    }

    override fun hidePanel() {
        behavior.hideSheet()
    }

    override fun successfullyLoggedIn(screenRequestCode: String?) {
        // Null and empty strings both mean no request code, so "" leads to the account screen. A
        // non-empty string is wrapped in a RequestCode and sent as an event instead.
        val requestCode = screenRequestCode?.takeIf { it.isNotEmpty() }?.let(::RequestCode)
        if (requestCode == null) {
            userPanelViewModel.goToUserAccount(true)
        } else {
            // Sent in a coroutine, so this method returns before any collector receives the
            // request code.
            coroutineScope.launch {
                loggedInChannel.sendEvent(requestCode)
            }
        }
    }

}
