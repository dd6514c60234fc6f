/*
 * Definition producing a UserAccountViewModel from the scope's UserAccount of TreespotUserData and
 * the PointsAcquiredHistoryRepository type, not a concrete implementation.
 */
package pl.norririo.treespot.featureUser

import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.account.UserAccountViewModel
import pl.norririo.treespot.featureUser.account.history.PointsAcquiredHistoryRepository

internal object UserModuleInvokeClosure1x7 : (Scope, ParametersHolder) -> UserAccountViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserAccountViewModel {
        // Arguments are resolved in the order written, so a missing account definition fails
        // before the history repository is looked up. Parameters are ignored.
        return UserAccountViewModel(
            userAccount = scope.get<UserAccount<TreespotUserData>>(),
            historyRepository = scope.get<PointsAcquiredHistoryRepository>()
        )
    }
}
