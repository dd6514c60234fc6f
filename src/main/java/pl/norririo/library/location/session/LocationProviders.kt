/*
 * Keeps the location providers, at most one lookup per request by equality, creating and
 * registering one through LocationFacade's factory when none matches.
 */
package pl.norririo.library.location.session

import pl.norririo.library.location.facade.LocationFacade
import pl.norririo.library.location.logger.Logger
import pl.norririo.library.location.provider.LocationProvider
import pl.norririo.library.location.request.LocationRequest

class LocationProviders {

    private val providers = mutableListOf<LocationProvider>()

    @Synchronized
    fun addProvider(provider: LocationProvider) {
        providers.add(provider)
    }

    @Synchronized
    fun findProvider(locationRequest: LocationRequest) =
        providers.find { it.request == locationRequest }

    fun findOrCreateProvider(locationRequest: LocationRequest) =
        findProvider(locationRequest)
            ?: createAndHoldProvider(locationRequest)

    /**
     * The provider is built in LocationFacade.scope, logged, then registered so later lookups for
     * an equal request reuse it.
     */
    private fun createAndHoldProvider(locationRequest: LocationRequest): LocationProvider {
        val provider =
            LocationFacade.factory.newProvider(locationRequest, LocationFacade.scope)
        Logger.creatingNewProvider(provider)
        addProvider(provider)
        return provider
    }

    /**
     * Shows each held provider's request in list order.
     */
    override fun toString() = "Providers with ${providers.map { it.request }}"

    fun remove(currentProvider: LocationProvider) {
        // Removal matches by equals, dropping the first equal provider.
        providers.remove(currentProvider)
    }
}
