/*
 * User-panel navigation events: sign-in and sign-up carry an optional request code, account
 * navigation carries a flag for popping other views, and ClearState carries no data.
 */
package pl.norririo.treespot.featureUser.userPanel

import pl.norririo.treespot.featureUser.requestCode.RequestCode

sealed class UserPanelEvent {
    class GoToSignIn(val requestCode: RequestCode?): UserPanelEvent()
    class GoToSignUp(val requestCode: RequestCode?): UserPanelEvent()
    class GoToUserAccount(val popOtherViews: Boolean): UserPanelEvent()
    object ClearState: UserPanelEvent()
}
