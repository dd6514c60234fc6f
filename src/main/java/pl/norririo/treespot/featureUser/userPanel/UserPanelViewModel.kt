/*
 * Turns user panel requests into one-shot navigation events that collectors of eventsFlow receive,
 * and reports login state from the account's session. Each navigation or clear call launches a
 * coroutine that sends its event, so the send happens after the call returns.
 */
package pl.norririo.treespot.featureUser.userPanel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.requestCode.RequestCode

class UserPanelViewModel(private val userAccount: UserAccount<TreespotUserData>) : BaseCoroutineViewModel() {

    private val eventChannel = EventChannel<UserPanelEvent>()
    val eventsFlow: Flow<UserPanelEvent> = eventChannel.asFlow()

    /**
     * True only while the session is signed in; any other session state counts as logged out.
     */
    val isLoggedIn: Boolean
        get() = userAccount.userSession is UserSession.OnSignedIn

    fun goToSignIn(screenRequestCode: String? = null) {
        launch {
            // A null request code gives an event with a null RequestCode; any other string is
            // wrapped as-is.
            eventChannel.sendEvent(
                UserPanelEvent.GoToSignIn(screenRequestCode?.let(::RequestCode))
            )
        }
    }

    fun goToSignUp(screenRequestCode: String? = null) {
        launch {
            eventChannel.sendEvent(
                UserPanelEvent.GoToSignUp(screenRequestCode?.let(::RequestCode))
            )
        }
    }

    fun goToUserAccount(popOtherViews: Boolean = false) {
        launch {
            eventChannel.sendEvent(
                UserPanelEvent.GoToUserAccount(popOtherViews = popOtherViews)
            )
        }
    }

    fun clearState() {
        launch {
            eventChannel.sendEvent(UserPanelEvent.ClearState)
        }
    }
}
