/*
 * Event the sign-in screen emits once signed in, carrying a request code.
 */
package pl.norririo.treespot.featureUser.signIn.viewData

sealed class SignInViewEvent {
    class SignedIn(
        val requestCode: String
    ) : SignInViewEvent()
}
