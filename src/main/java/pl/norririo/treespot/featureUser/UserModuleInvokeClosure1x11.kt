/*
 * Definition that creates an AuthenticationInterceptor backed by the UserStorage of
 * TreespotUserData, taken from the scope.
 */
package pl.norririo.treespot.featureUser

import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.userAccountLibrary.storage.UserStorage
import pl.norririo.treespot.featureUser.httpClient.AuthenticationInterceptor

internal object UserModuleInvokeClosure1x11 : (Scope, ParametersHolder) -> AuthenticationInterceptor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthenticationInterceptor {
        // The storage is looked up from the scope each time this runs, and the parameters holder
        // is ignored.
        return AuthenticationInterceptor(userStorage = scope.get<UserStorage<TreespotUserData>>())
    }
}
