/*
 * Runs the sign-in screen's logic. signIn sends a loading result, asks the user manager to
 * authenticate, and on success stores the returned data in the account, then reports a logged
 * result and a one-off signed-in event. Every result goes through one channel that the init block
 * folds into the screen state with scanMapFlow, so the state changes only by sent results, applied
 * in order. A failure becomes an error result chosen by the kind of HTTP error.
 */
package pl.norririo.treespot.featureUser.signIn

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.getErrorMessageFromServer
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.requestCode.RequestCode
import pl.norririo.treespot.featureUser.account.manager.UserManager
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewEvent
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewResult
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewState

internal class SignInViewModel(
    private val account: UserAccount<TreespotUserData>,
    private val userManager: UserManager,
) : BaseCoroutineViewModel() {

    /**
     * Created with default rendezvous capacity, so each send suspends until the folding collector
     * receives it.
     */
    private val resultChannel: Channel<SignInViewResult> = Channel()

    private val mutableStateData: MediatorLiveData<SignInViewState> = MediatorLiveData()
    private val eventsChannel: EventChannel<SignInViewEvent> = EventChannel()

    /**
     * Carries one-time signals, such as the signed-in event, apart from the folded state.
     */
    val eventsFlow: Flow<SignInViewEvent> = eventsChannel.asFlow()

    init {
        // Folds every result sent to the channel into the current view state
        launch {
            scanMapFlow(
                liveData = mutableStateData,
                initialState = SignInViewState(),
                source = resultChannel.asFlow(),
                mapper = ::mapResultToViewState
            )
        }
    }

    val stateData: LiveData<SignInViewState> = mutableStateData

    private fun mapResultToViewState(
        lastState: SignInViewState,
        result: SignInViewResult
    ): SignInViewState {
        return result.toViewState(lastState)
    }

    fun clearState() {
        // Idle goes through the same channel, so the reset is applied after any results already
        // sent.
        launch { resultChannel.send(SignInViewResult.Idle) }
    }

    fun signIn(
        email: String?,
        password: String?,
        requestCode: RequestCode?,
    ) {
        launch {
            // Null inputs become empty strings, so the user manager always receives non-null
            // credentials.
            val mailString = email.orEmpty()
            val passwordString = password.orEmpty()

            resultChannel.send(SignInViewResult.LoadingStarted)
            userManager.signIn(
                login = mailString,
                password = passwordString
            ).onFailure { error ->
                handleError(error)
            }.onSuccess {
                // The account is signed in before Logged and the event are sent, so both follow
                // the stored account.
                account.signIn(it)
                resultChannel.send(SignInViewResult.Logged)
                // A missing request code becomes an empty string in the event.
                eventsChannel.sendEvent(
                    SignInViewEvent.SignedIn(requestCode?.rawValue.orEmpty())
                )
            }
        }
    }

    private suspend fun handleError(error: HttpError) {
        // Client errors show the server's own message. Timeouts and server errors share one
        // generic message. Any other kind falls to the default error message.
        resultChannel.send(
            when (error) {
                is HttpError.Client -> SignInViewResult.ErrorFromServer(error.getErrorMessageFromServer())
                is HttpError.NoInternet -> SignInViewResult.Error(Text.Resource(R.string.no_internet_connection))
                is HttpError.Timeout, is HttpError.Server -> SignInViewResult.Error(Text.Resource(R.string.msg_server_communication_error_occur))
                else -> SignInViewResult.Error(Text.Resource(R.string.error_occurred))
            }
        )
    }
}
