/*
 * Session holder contract: a synchronous current session plus an observable stream, changed
 * through signIn and signOut.
 */
package pl.norririo.library.userAccountLibrary

import androidx.lifecycle.LiveData

interface UserAccount<UserData : pl.norririo.library.userAccountLibrary.UserData> {

    val userSession : UserSession<UserData>

    val userSessionLiveData : LiveData<UserSession<UserData>>

    fun signIn(userData: UserData)

    fun signOut()
}
