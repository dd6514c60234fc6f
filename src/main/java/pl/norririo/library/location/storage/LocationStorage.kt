/*
 * Keeps the latest location state in memory and persists successful locations with their save time
 * to Settings. cacheAndSaveIfPossible updates memory for every state but writes settings only on
 * Success, so saved keeps returning the last success after later failures.
 */
package pl.norririo.library.location.storage

import com.russhwolf.settings.Settings
import com.russhwolf.settings.serialization.decodeValueOrNull
import com.russhwolf.settings.serialization.encodeValue
import kotlin.time.Duration
import kotlinx.datetime.Clock
import pl.norririo.library.location.state.LocationState

internal class LocationStorage(private val settings: Settings, private val clock: Clock = Clock.System) {

    var cached: LocationState? = null
        private set

    fun cache(locationState: LocationState) {
        cached = locationState
    }

    fun save(locationState: LocationState.Success) {
        val saveTime = clock.now()
        settings.encodeValue(LocationEntry.serializer(), key, LocationEntry(locationState.location, saveTime))
    }

    /**
     * Returns null when nothing decodes or the entry is too old; a null maxEntryAge accepts any
     * entry.
     */
    fun saved(maxEntryAge: Duration?): LocationState.Success? {
        val locationEntry = settings.decodeValueOrNull(LocationEntry.serializer(), key)
            ?: return null

        if (maxEntryAge != null) {
            // Strict comparison: with a five-minute age, an entry exactly five minutes old still
            // counts.
            val expired = locationEntry.saveTime.plus(maxEntryAge) < clock.now()
            if (expired) return null
        }

        return LocationState.Success(locationEntry.location)
    }

    /**
     * One key, so each save overwrites the previous entry.
     */
    private val key = "SavedLocation"

    fun cacheAndSaveIfPossible(locationState: LocationState) {
        cache(locationState)
        if (locationState is LocationState.Success) {
            save(locationState)
        }
    }
}
