/*
 * Definition that assembles a RankingViewModel from two scope lookups: the RankingRepository type
 * rather than a concrete class, and the UserAccount of TreespotUserData.
 */
package pl.norririo.treespot.featureUser

import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.ranking.RankingViewModel
import pl.norririo.treespot.featureUser.ranking.repository.RankingRepository

internal object UserModuleInvokeClosure1x3 : (Scope, ParametersHolder) -> RankingViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RankingViewModel {
        // Both lookups run before the constructor, so if either definition is missing the whole
        // creation fails. Parameters are not read.
        return RankingViewModel(
            rankingRepository = scope.get<RankingRepository>(),
            userAccount = scope.get<UserAccount<TreespotUserData>>()
        )
    }
}
