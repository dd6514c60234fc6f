/*
 * Supplies the TrailNetworkByteStorage binding as a file-backed implementation tied to the Android
 * application.
 */
package pl.norririo.componentMainMap.configuration

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.storage.FileTrailNetworkByteStorage
import pl.norririo.library.trailNetwork.provider.responseProvider.cache.TrailNetworkByteStorage

internal object MainMapModuleInvokeClosure1x7 : Function2<Scope, ParametersHolder, TrailNetworkByteStorage> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): TrailNetworkByteStorage {
        // Needs an Android context registered with Koin; callers see only the
        // TrailNetworkByteStorage interface, not the file-based type.
        return FileTrailNetworkByteStorage(scope.androidApplication())
    }
}
