/*
 * Builds a LegendRepository from the scope's HttpClient and the application-wide base URL; call
 * parameters are unused.
 */
package pl.norririo.componentMainMap.configuration

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.componentMainMap.features.map.legend.repository.LegendRepository
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

internal object MainMapModuleInvokeClosure1x6 : Function2<Scope, ParametersHolder, LegendRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): LegendRepository {
        return LegendRepository(
            scope.get<HttpClient>(),
            TreespotApplication.baseUrl,
        )
    }
}
