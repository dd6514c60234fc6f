/*
 * Wraps the library TrailNetworkProvider into the app-level AppTrailNetworkProvider, adding the
 * Android application and the trip repository.
 */
package pl.norririo.componentMainMap.configuration

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.componentMainMap.features.trailNetwork.AppTrailNetworkProvider
import pl.norririo.library.trailNetwork.provider.TrailNetworkProvider
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository

internal object MainMapModuleInvokeClosure1x9 : Function2<Scope, ParametersHolder, AppTrailNetworkProvider> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): AppTrailNetworkProvider {
        // TrailNetworkProvider is resolved from Koin, so its client, storage and settings come
        // from the definition bound to that type, such as the one in
        // MainMapModuleInvokeClosure1x8.
        return AppTrailNetworkProvider(
            scope.get<TrailNetworkProvider>(),
            scope.androidApplication(),
            scope.get<AppTripRepository>(),
        )
    }
}
