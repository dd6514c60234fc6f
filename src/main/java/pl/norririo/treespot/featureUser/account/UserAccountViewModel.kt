/*
 * Turns sign-in session changes and loaded points history into one stream of view results, which
 * it folds into observable view state. The session observer and loadHistory both send results into
 * a single channel. A coroutine started in init collects that channel and applies each result to
 * the previous state, starting from a default UserAccountViewState.
 */
package pl.norririo.treespot.featureUser.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.treespot.featureUser.account.history.PointsAcquiredHistoryRepository
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.account.viewData.UserAccountViewResult
import pl.norririo.treespot.featureUser.account.viewData.UserAccountViewState

class UserAccountViewModel internal constructor(
    val userAccount: UserAccount<TreespotUserData>,
    val historyRepository: PointsAcquiredHistoryRepository,
) : BaseCoroutineViewModel() {

    /**
     * Unbuffered by default, so each send suspends until the scan collector receives it.
     */
    private val resultChannel = Channel<UserAccountViewResult>()
    private val mutableStateData = MediatorLiveData<UserAccountViewState>()
    val stateData: LiveData<UserAccountViewState> = mutableStateData

    private val functionBlock = LoggingFunctionBlock()

    init {
        launch {
            // Folds every incoming result into the current view state
            mutableStateData.scanMapFlow(
                UserAccountViewState(),
                resultChannel.asFlow(),
                this@UserAccountViewModel::mapResultToViewState
            )
        }

        // Every session change becomes a result, and a sign-in carries the user's data into the
        // view state.
        userAccount.userSessionLiveData.observeSkipNull(this) { userSession ->
            val result: UserAccountViewResult = when (userSession) {
                is UserSession.OnSignedIn<TreespotUserData> -> {
                    UserAccountViewResult.UserLogged(userSession.userData)
                }

                is UserSession.OnSignedOut -> {
                    UserAccountViewResult.UserNotLogged
                }
            }
            // The send runs in its own coroutine because the observer callback cannot suspend
            // while the channel waits for the collector.
            launch {
                resultChannel.send(result)
            }
        }
    }

    /**
     * Each result builds the next state from the last one through its own toViewState, so it
     * decides which fields it replaces.
     */
    private fun mapResultToViewState(
        lastState: UserAccountViewState,
        result: UserAccountViewResult,
    ) = result.toViewState(lastState)

    fun signOut() {
        userAccount.signOut()
    }

    fun loadHistory() {
        functionBlock.executeOnce("loadHistory") {
            launch {
                // On success the history list goes through the same channel; on failure the error
                // is only printed and the state stays as it was.
                historyRepository.getAll().onSuccess {
                    resultChannel.send(UserAccountViewResult.HistoryLoaded(it.history))
                }.onFailure {
                    println(it)
                }
            }
        }
    }
}
