/*
 * Sends a password-reset request for an email through UserManager and reports the outcome to the
 * screen. restorePassword runs in a coroutine: it shows loading, rejects an empty email, waits,
 * calls forgotPassword, hides loading and maps the result to one event. Outcomes go out as events
 * on eventsFlow, and the busy state is exposed through loadingLiveData.
 */
package pl.norririo.treespot.featureUser.restorePassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import pl.norririo.library.httpClient.error.ErrorMessageFromServer
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.featureUser.account.manager.UserManager

class RestorePasswordViewModel(
    private val userManager: UserManager
) : BaseCoroutineViewModel() {

    private val eventsChannel = EventChannel<RestorePasswordViewEvent>()
    val eventsFlow: Flow<RestorePasswordViewEvent> = eventsChannel.asFlow()

    private val mutableLoadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = mutableLoadingLiveData

    fun restorePassword(email: String) {
        launch {
            // postValue is used because it can be called from any thread, whatever dispatcher the
            // scope runs on.
            mutableLoadingLiveData.postValue(true)
            if (email.isEmpty()) {
                eventsChannel.sendEvent(RestorePasswordViewEvent.EmptyEmail)
                // Loading is cleared before the early return so the indicator does not stay on
                // after the empty-email event.
                mutableLoadingLiveData.postValue(false)
                return@launch
            }
            // Every non-empty request waits one second before the call.
            delay(1000)
            val result = userManager.forgotPassword(email)
            mutableLoadingLiveData.postValue(false)
            if (result is Ok) {
                if (result.value) {
                    eventsChannel.sendEvent(RestorePasswordViewEvent.SentSuccessfully)
                } else {
                    eventsChannel.sendEvent(RestorePasswordViewEvent.Error)
                }
            }
            // Falls back to the generic Error when the failure is not FormErrors, has no "email"
            // key, or that key has an empty list.
            if (result is Err) {
                // Prefer the server's first validation message for the email field
                (result.error as? ErrorMessageFromServer.FormErrors)?.errorMap?.get("email")?.firstOrNull()
                    ?.let {
                        eventsChannel.sendEvent(RestorePasswordViewEvent.ErrorText(it))
                    }
                    ?: eventsChannel.sendEvent(RestorePasswordViewEvent.Error)
            }
        }
    }
}
