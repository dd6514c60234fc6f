/*
 * Applies the given transformation to the signed-in user's data and passes the result to signIn;
 * does nothing when nobody is signed in.
 */
package pl.norririo.treespot.featureUser.account

import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.library.userAccountLibrary.UserSession

fun <T: UserData> UserAccount<T>.modifyUser(function: (user: T) -> T) {
    val userData = (userSession as? UserSession.OnSignedIn)?.userData
    if (userData != null) {
        signIn(function(userData))
    }
}
