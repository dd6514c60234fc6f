/*
 * Serves location requests through a shared set of providers. observeLocation gets a provider for
 * the request, returns its update flow, and starts a coroutine in scope that watches that flow's
 * subscriber count. When a provider has had subscribers and then loses all of them, it is removed,
 * so a later request gets a new one. One-shot reads use a fresh provider from factory, and cached
 * or saved states come from storage. initialize must be called before those calls, because factory
 * and storage are lateinit.
 */
package pl.norririo.library.location.facade

import com.russhwolf.settings.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pl.norririo.library.location.locations.Locations
import pl.norririo.library.location.logger.Logger
import pl.norririo.library.location.provider.LocationProvider
import pl.norririo.library.location.request.LocationRequest
import pl.norririo.library.location.session.LocationProviders
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.location.storage.LocationStorage
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.toKotlinDuration

object LocationFacade : Locations {

    internal lateinit var factory: LocationProviderFactory

    internal lateinit var storage: LocationStorage

    var mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main

    /**
     * This is built once, from the value mainDispatcher holds when the object is created, so
     * assigning mainDispatcher afterwards does not change this scope.
     */
    var scope = CoroutineScope(mainDispatcher)

    internal val providers = LocationProviders()

    /**
     * Stops a second watcher coroutine from being launched for a provider that is already being
     * watched.
     */
    private val observedProviders = mutableSetOf<LocationProvider>()

    fun initialize(
        currentFactory: LocationProviderFactory,
        settings: Settings
    ) {
        factory = currentFactory
        storage = LocationStorage(settings)
    }

    override fun observeLocation(locationRequest: LocationRequest): Flow<LocationState> {
        return getLocationFlowFromProvider(
            currentProvider = providers.findOrCreateProvider(locationRequest)
        )
    }

    private fun getLocationFlowFromProvider(
        currentProvider: LocationProvider
    ): Flow<LocationState> {
        return currentProvider.requestLocationUpdates().apply {
            observeSubscriptionState(
                subscriptionCount = subscriptionCount,
                currentProvider = currentProvider
            )
        }
    }

    // Drops the provider once it has been started and its last subscriber is gone.
    private fun observeSubscriptionState(
        subscriptionCount: StateFlow<Int>,
        currentProvider: LocationProvider
    ) {
        if (!observedProviders.add(currentProvider)) return
        // Without this flag, the initial count of zero would remove the provider before anyone had
        // subscribed.
        var wasStarted = false
        scope.launch {
            // distinctUntilChanged means the block runs only when the count moves between zero and
            // non-zero. For example, counts 0, 1, 2, 0 produce false, true, false.
            subscriptionCount.map { it > 0 }.distinctUntilChanged().collect { started ->
                if (started) {
                    Logger.startingProvider(currentProvider)
                    wasStarted = true
                } else if (wasStarted) {
                    Logger.stoppingProvider(currentProvider)
                    providers.remove(currentProvider)
                    observedProviders.remove(currentProvider)
                    // Ends this watcher. The provider has just been removed from
                    // observedProviders, so a later request for it can start a new watcher.
                    cancel()
                }
            }
        }
    }

    override suspend fun getLastLocation(locationRequest: LocationRequest): LocationState {
        // This provider is not added to providers, so no watcher ever tracks it.
        return factory.newProvider(locationRequest, scope).getLastLocation()
    }

    override fun getLastCachedLocation() = storage.cached

    override fun getLastSavedLocation(notOlderThan: Duration?) =
        storage.saved(notOlderThan?.toKotlinDuration())

    override fun getLastCachedOrSavedSuccessfulLocation(notOlderThan: Duration?) =
        getLastCachedLocation() as? LocationState.Success ?: getLastSavedLocation(notOlderThan)

    fun log() {
        println("LocationFacade with factory $factory, $storage")
        println("Providers $providers")
    }
}
