/*
 * Lets callers see or hide the panel, reach its view model, and report logins.
 */
package pl.norririo.treespot.featureUser.userPanel

interface UserPanelPort {
    val isPanelVisible: Boolean
    val userPanelViewModel: UserPanelViewModel

    fun hidePanel()

    fun successfullyLoggedIn(screenRequestCode: String? = null)
}
