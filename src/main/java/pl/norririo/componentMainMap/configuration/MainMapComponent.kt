/*
 * Registers the main map module, starts Mapbox and keeps the trail network provider refreshed from
 * database events, and seeds the trail network cache from bundled assets.
 * initializeGlobalListeners starts a coroutine on the given scope. That coroutine calls refresh
 * with each event's time model. On database creation, onDatabaseCreation fills the response cache
 * only when none exists.
 */
package pl.norririo.componentMainMap.configuration

import com.mapbox.mapboxsdk.Mapbox

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.serialization.json.decodeFromStream

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.module.Module

import pl.norririo.componentMainMap.features.trailNetwork.AppTrailNetworkProvider
import pl.norririo.framework.core_database.databaseManager.DatabaseEvent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.trailNetwork.provider.TrailNetworkProvider
import pl.norririo.library.trailNetwork.provider.dto.TrailNetworkResponseDTO

object MainMapComponent : ApplicationComponent, KoinComponent {

    override val modules: List<Module> = listOf(MainMapModule())

    override fun initializeGlobalListeners(scope: CoroutineScope) {
        // MapContextInitializator.appContext must already be assigned when this runs.
        Mapbox.getInstance(
            MapContextInitializator.appContext,
            "YOUR_MAPBOX_ACCESS_TOKEN"
        )

        Mapbox.setConnected(true)

        // The collect call suspends this coroutine until the scope is cancelled.
        scope.launch {
            TreespotDatabaseManager.eventsFlow.collect { updateFinish ->
                val provider = get<AppTrailNetworkProvider>()
                // Only UpdateFinished and UpdateNotNeeded trigger a refresh, and both pass their
                // own time model; other events are ignored.
                if (updateFinish is DatabaseEvent.UpdateFinished) provider.refresh(updateFinish.timeModel)
                if (updateFinish is DatabaseEvent.UpdateNotNeeded) provider.refresh(updateFinish.timeModel)
            }
        }
    }

    override suspend fun onDatabaseCreation() {
        super.onDatabaseCreation()
        val provider: TrailNetworkProvider = this.get()

        val responseCache = provider.responseCache

        // An existing cache is kept, so the assets only fill an empty cache.
        if (responseCache.exists()) return

        val dataStream = TreespotApplication.application.assets.open("trailNetwork.json")
        val timeModelStream = TreespotApplication.application.assets.open("update_time.json")

        // lastModifiedTime is read as epoch seconds, so 60 becomes one minute after the epoch.
        val timeModel =
            Serialization.commonJson.decodeFromStream<TrailNetworkUpdateTimeModel>(timeModelStream)

        // A decoding exception propagates from here, and nothing is saved.
        val dataModel: TrailNetworkResponseDTO = Serialization.commonJson.decodeFromStream(dataStream)

        responseCache.save(Instant.fromEpochSeconds(timeModel.lastModifiedTime), dataModel)
    }
}
