/*
 * Keeps one response together with the epoch-millisecond time it was saved for. The time lives in
 * Settings under a fixed key, and subclasses supply storage for the response. Timed saves write
 * the response first, then the timestamp. Timed reads return data only when that timestamp is not
 * earlier than the requested time.
 */
package pl.norririo.library.trailNetwork.provider.responseProvider.cache

import com.russhwolf.settings.Settings
import kotlinx.datetime.Instant
import kotlinx.serialization.decodeFromString
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.trailNetwork.provider.dto.TrailNetworkResponseDTO

abstract class TrailNetworkResponseCache(
    private val settings: Settings
) {
    private val key = "TIMESTAMP"

    fun exists(): Boolean {
        return settings.getLongOrNull(key) != null
    }

    suspend fun save(forTime: Instant, response: TrailNetworkResponseDTO) {
        save(response)
        // Written after the payload, so a save that throws writes no new timestamp.
        settings.putLong(key = key, value = forTime.toEpochMilliseconds())
    }

    suspend fun saveJson(forTime: Instant, json: String) {
        // A decoding failure throws here, before anything is stored.
        val responseDTO = Serialization.commonJson.decodeFromString<TrailNetworkResponseDTO>(json)
        save(forTime = forTime, response = responseDTO)
    }

    internal suspend fun get(forTime: Instant): TrailNetworkResponseDTO? {
        val longOrNull = settings.getLongOrNull(key = key)
        if (longOrNull != null) {
            // For example, with a saved time of 1000 ms, a request for 900 passes, while a request
            // for 1001 returns null.
            if (longOrNull >= forTime.toEpochMilliseconds()) {
                return get()
            } else {
                return null
            }
        } else {
            return null
        }
    }


    /**
     * To override by providing storage to save and get the [TrailNetworkResponseDTO]
     */
    internal abstract suspend fun get(): TrailNetworkResponseDTO?

    internal abstract suspend fun save(response: TrailNetworkResponseDTO)
}
