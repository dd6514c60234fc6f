/*
 * Definition wiring a SignInViewModel to the UserAccount of TreespotUserData and to the
 * UserManager type, both resolved from the scope.
 */
package pl.norririo.treespot.featureUser

import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.account.manager.UserManager
import pl.norririo.treespot.featureUser.signIn.SignInViewModel

internal object UserModuleInvokeClosure1x5 : (Scope, ParametersHolder) -> SignInViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignInViewModel {
        // Lookups run in the written argument order, account first and then userManager. The
        // parameters holder is never consulted.
        return SignInViewModel(
            account = scope.get<UserAccount<TreespotUserData>>(),
            userManager = scope.get<UserManager>()
        )
    }
}
