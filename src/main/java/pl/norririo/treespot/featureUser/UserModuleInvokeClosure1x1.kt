/*
 * Definition function in Koin's shape that builds an HttpRankingRepository around the HttpClient
 * resolved from the calling scope.
 */
package pl.norririo.treespot.featureUser

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.featureUser.ranking.repository.HttpRankingRepository

internal object UserModuleInvokeClosure1x1 : (Scope, ParametersHolder) -> HttpRankingRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): HttpRankingRepository {
        // The parameters holder is never read, so callers cannot pass a different client.
        return HttpRankingRepository(
            client = scope.get<HttpClient>()
        )
    }
}
