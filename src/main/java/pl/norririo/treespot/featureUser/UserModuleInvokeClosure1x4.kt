/*
 * Definition creating a UserPanelViewModel whose only dependency is the UserAccount of
 * TreespotUserData, fetched from the scope.
 */
package pl.norririo.treespot.featureUser

import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel

internal object UserModuleInvokeClosure1x4 : (Scope, ParametersHolder) -> UserPanelViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserPanelViewModel {
        // Any parameters passed at injection time are ignored here.
        return UserPanelViewModel(userAccount = scope.get<UserAccount<TreespotUserData>>())
    }
}
