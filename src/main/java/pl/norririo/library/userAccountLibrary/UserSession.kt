/*
 * Signed in carries the user data; OnSignedOut instances compare by identity.
 */
package pl.norririo.library.userAccountLibrary

sealed class UserSession<T : UserData> {
    data class OnSignedIn<T : UserData>(val userData: T) : UserSession<T>()
    class OnSignedOut<T : UserData> : UserSession<T>()
}
