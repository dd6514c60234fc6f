/*
 * Closed set of one-off sign-up events; its only case signals a completed login.
 */
package pl.norririo.treespot.featureUser.signUp.viewData

sealed class SignUpViewEvent {

    object LoggedIn : SignUpViewEvent()

}
