/*
 * Configures the user account library for TreespotUserData: stored text is parsed back with
 * TreespotUserData.fromString, and non-fatal errors while saving or reading the account are
 * ignored.
 */
package pl.norririo.treespot.featureUser

import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData

class TreespotUserConfiguration : UserAccountConfiguration<TreespotUserData> {

    override fun loadFromStringRepresentation(text: String) = TreespotUserData.fromString(text)
    override fun logNonFatalSet(userAccount: UserData?, t: Throwable) = Unit
    override fun logNonFatalGet(userAccount: UserData?, t: Throwable) = Unit
}
