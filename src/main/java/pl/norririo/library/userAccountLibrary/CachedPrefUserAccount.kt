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

    init {
        mutableUserSessionLiveData.postValue(
            userStorage.getUserAccount()
                ?.let { UserSession.OnSignedIn(it) } ?: UserSession.OnSignedOut()
        )
    }

    override val userSession: UserSession<UserData>
        get() = mutableUserSessionLiveData.value ?: UserSession.OnSignedOut()

    override fun signIn(userData: UserData) {
        userStorage.setUserAccount(userData)
        mutableUserSessionLiveData.postValue(UserSession.OnSignedIn(userData))
    }

    override fun signOut() {
        userStorage.setUserAccount(null)
        mutableUserSessionLiveData.postValue(UserSession.OnSignedOut())
    }
}
