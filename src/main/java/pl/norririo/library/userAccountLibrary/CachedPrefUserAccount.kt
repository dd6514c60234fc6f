/*
 * Keeps the signed-in user in memory and mirrors it to LiveData observers, backed by a
 * UserStorage. The session is loaded from storage once at construction. signIn and signOut then
 * write storage, replace the in-memory session and post it to observers, in that order.
 */
package pl.norririo.library.userAccountLibrary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.userAccountLibrary.storage.UserStorage

class CachedPrefUserAccount<UserData : pl.norririo.library.userAccountLibrary.UserData>(
    private val userStorage: UserStorage<UserData>
) : UserAccount<UserData> {

    private val mutableUserSessionLiveData = MutableLiveData<UserSession<UserData>>()
    override val userSessionLiveData: LiveData<UserSession<UserData>> =
        mutableUserSessionLiveData

    /**
     * Volatile so a session written on one thread is seen by readers on another; after
     * construction, storage is not read again.
     */
    @Volatile
    private var currentUserSession: UserSession<UserData> =
        userStorage.getUserAccount()
            ?.let { UserSession.OnSignedIn(it) } ?: UserSession.OnSignedOut()

    init {
        // postValue hands delivery to the main thread, so construction can happen on any thread.
        // If several posts land before delivery, observers get only the last one.
        mutableUserSessionLiveData.postValue(currentUserSession)
    }

    override val userSession: UserSession<UserData>
        get() = currentUserSession

    override fun signIn(userData: UserData) {
        // Storage is written before the in-memory session changes, so the sign-in is persisted
        // before readers or observers see it.
        userStorage.setUserAccount(userData)
        currentUserSession = UserSession.OnSignedIn(userData)
        mutableUserSessionLiveData.postValue(currentUserSession)
    }

    override fun signOut() {
        userStorage.setUserAccount(null)
        currentUserSession = UserSession.OnSignedOut()
        mutableUserSessionLiveData.postValue(currentUserSession)
    }
}
