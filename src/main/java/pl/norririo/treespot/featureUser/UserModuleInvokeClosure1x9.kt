/*
 * Definition building an HttpPointsAcquiredHistoryRepository over the scope's HttpClient. The
 * injection parameters passed to it are left unused.
 */
package pl.norririo.treespot.featureUser

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.featureUser.account.history.HttpPointsAcquiredHistoryRepository

internal object UserModuleInvokeClosure1x9 : (Scope, ParametersHolder) -> HttpPointsAcquiredHistoryRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HttpPointsAcquiredHistoryRepository {
        return HttpPointsAcquiredHistoryRepository(client = scope.get<HttpClient>())
    }
}
