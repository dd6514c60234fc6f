/*
 * Definition for RestorePasswordViewModel, which needs only the UserManager from the scope and no
 * UserAccount.
 */
package pl.norririo.treespot.featureUser

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.featureUser.account.manager.UserManager
import pl.norririo.treespot.featureUser.restorePassword.RestorePasswordViewModel

internal object UserModuleInvokeClosure1x8 : (Scope, ParametersHolder) -> RestorePasswordViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestorePasswordViewModel {
        // The parameters holder is not read.
        return RestorePasswordViewModel(userManager = scope.get<UserManager>())
    }
}
