/*
 * Assembles a TrailNetworkProvider from the shared HttpClient, the TrailNetworkByteStorage binding
 * and a key-value settings store backed by Android shared preferences. The two dependencies are
 * resolved first, then the preferences are wrapped as Settings, and all three are passed to the
 * provider in constructor order.
 */
package pl.norririo.componentMainMap.configuration

import android.content.Context
import com.russhwolf.settings.AndroidSettings
import com.russhwolf.settings.Settings
import io.ktor.client.HttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.trailNetwork.provider.TrailNetworkProvider
import pl.norririo.library.trailNetwork.provider.responseProvider.cache.TrailNetworkByteStorage

internal object MainMapModuleInvokeClosure1x8 : Function2<Scope, ParametersHolder, TrailNetworkProvider> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): TrailNetworkProvider {
        val client = scope.get<HttpClient>()
        val storage = scope.get<TrailNetworkByteStorage>()
        // The "trailNetwork" preferences file is private to the app, and Android returns the same
        // instance for the same name, so every provider built here shares one settings store.
        val sharedPreferences = scope
            .androidApplication()
            .getSharedPreferences("trailNetwork", Context.MODE_PRIVATE)
        val settings: Settings = AndroidSettings(sharedPreferences)
        return TrailNetworkProvider(
            client,
            storage,
            settings,
        )
    }
}
