/*
 * Runs the sign-up screen. signUp performs the request in a coroutine and reports progress as
 * SignUpViewResult values on resultChannel. A coroutine started in init passes that channel, a
 * default SignUpViewState and mapResultToViewState to scanMapFlow, which fills stateData. One-shot
 * signals travel separately through eventsChannel and are exposed as eventsFlow.
 */
package pl.norririo.treespot.featureUser.signUp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.getErrorMessageFromServer
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.account.manager.UserManager
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewEvent
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewResult
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewState

internal class SignUpViewModel(
    private val account: UserAccount<TreespotUserData>,
    private val userManager: UserManager,
) : BaseCoroutineViewModel() {

    /**
     * This is a rendezvous channel, so each send in signUp suspends until the scanMapFlow
     * collector receives the result.
     */
    private val resultChannel: Channel<SignUpViewResult> = Channel()

    private val mutableStateData: MediatorLiveData<SignUpViewState> = MediatorLiveData()
    val stateData: LiveData<SignUpViewState> = mutableStateData

    /**
     * Also a rendezvous channel. receiveAsFlow gives each event to just one collector, and a later
     * collector does not get it again, unlike the latest state that stateData re-delivers to new
     * observers.
     */
    private val eventsChannel: Channel<SignUpViewEvent> = Channel()
    val eventsFlow: Flow<SignUpViewEvent> = eventsChannel.receiveAsFlow()

    init {
        launch {
            scanMapFlow(
                mutableStateData,
                SignUpViewState(),
                resultChannel.asFlow(),
                ::mapResultToViewState
            )
        }
    }

    /**
     * The previous state is passed along with each result, so the result's own toViewState builds
     * the next state from it.
     */
    private fun mapResultToViewState(lastState: SignUpViewState, result: SignUpViewResult): SignUpViewState =
        result.toViewState(lastState)


    fun signUp(userLoginText: String, passwordText: String, confirmPasswordText: String, emailText: String) {
        launch {
            resultChannel.send(SignUpViewResult.LoadingStarted)

            // Client errors show the message sent by the server. No connection, server faults and
            // timeouts each map to a fixed string resource, and any other error gets the generic
            // message.
            userManager.signUp(userLoginText, passwordText, confirmPasswordText, emailText)
                .onFailure { error ->
                    resultChannel.send(
                        when (error) {
                            is HttpError.Client -> SignUpViewResult.ErrorFromServer(error.getErrorMessageFromServer())
                            is HttpError.NoInternet -> SignUpViewResult.Error(Text.Resource(R.string.no_internet_connection))
                            is HttpError.Server, is HttpError.Timeout -> SignUpViewResult.Error(Text.Resource(R.string.msg_server_communication_error_occur))
                            else -> SignUpViewResult.Error(Text.Resource(R.string.error_occurred))
                        }
                    )
                }
                .onSuccess { userData ->
                    account.signIn(userData)
                    // account.signIn runs first, so the account already holds userData when the
                    // Logged state and the LoggedIn event reach the UI.
                    resultChannel.send(SignUpViewResult.Logged)
                    // This send suspends until something collects eventsFlow, so the coroutine
                    // waits here until the UI is listening.
                    eventsChannel.send(SignUpViewEvent.LoggedIn)
                }
        }
    }

}
