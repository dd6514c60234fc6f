/*
 * Writes debug lines under one tag as a location provider is created, started and stopped, each
 * line naming the provider's request.
 */
package pl.norririo.library.location.logger

import android.util.Log
import pl.norririo.library.location.provider.LocationProvider

/** Logs the providers' lifecycle. */
internal object Logger {
    private const val tag = "Location"

    fun creatingNewProvider(provider: LocationProvider) = Log.d(tag, "Creating provider for ${provider.request}")

    fun startingProvider(provider: LocationProvider) = Log.d(tag, "Starting provider for ${provider.request}")

    fun stoppingProvider(provider: LocationProvider) = Log.d(tag, "Stopping provider for ${provider.request}")
}
