/*
 * Registers the user feature's definitions into the Module it receives, each as a factory whose
 * construction lives in a separate definition object. As a (Module) -> Unit, it can be handed to
 * anything that configures a Module.
 */
package pl.norririo.treespot.featureUser

import org.koin.core.module.Module
import pl.norririo.framework.core_treespot_framework.networking.AndroidDeviceInterceptor
import pl.norririo.treespot.featureUser.account.UserAccountViewModel
import pl.norririo.treespot.featureUser.account.history.PointsAcquiredHistoryRepository
import pl.norririo.treespot.featureUser.account.manager.UserManager
import pl.norririo.treespot.featureUser.httpClient.AuthenticationInterceptor
import pl.norririo.treespot.featureUser.ranking.RankingViewModel
import pl.norririo.treespot.featureUser.ranking.repository.RankingRepository
import pl.norririo.treespot.featureUser.restorePassword.RestorePasswordViewModel
import pl.norririo.treespot.featureUser.signIn.SignInViewModel
import pl.norririo.treespot.featureUser.signUp.SignUpViewModel
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel

// The user feature's definitions: account server repositories, request interceptors and view models.
internal object UserModuleInvokeClosure : (Module) -> Unit {
    /**
     * Every entry is a factory, so each request builds a new instance and nothing is shared
     * between requests, the view models included.
     */
    override fun invoke(module: Module) {
        // The registration order here does not follow the definitions' numbering and has no
        // effect, because Koin resolves a factory's dependencies only when it is requested.
        module.factory<RankingRepository>(definition = UserModuleInvokeClosure1x1)
        module.factory<UserManager>(definition = UserModuleInvokeClosure1x2)
        module.factory<PointsAcquiredHistoryRepository>(definition = UserModuleInvokeClosure1x9)
        module.factory<AndroidDeviceInterceptor>(definition = UserModuleInvokeClosure1x10)
        module.factory<AuthenticationInterceptor>(definition = UserModuleInvokeClosure1x11)
        module.factory<RankingViewModel>(definition = UserModuleInvokeClosure1x3)
        module.factory<UserPanelViewModel>(definition = UserModuleInvokeClosure1x4)
        module.factory<SignInViewModel>(definition = UserModuleInvokeClosure1x5)
        module.factory<SignUpViewModel>(definition = UserModuleInvokeClosure1x6)
        module.factory<UserAccountViewModel>(definition = UserModuleInvokeClosure1x7)
        module.factory<RestorePasswordViewModel>(definition = UserModuleInvokeClosure1x8)
    }
}
