/*
 * Persists the trail network response as CBOR bytes in a byte storage. The Settings-backed base
 * class keeps the timestamp.
 */
package pl.norririo.library.trailNetwork.provider.responseProvider.cache

import com.russhwolf.settings.Settings
import kotlinx.serialization.cbor.Cbor
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import pl.norririo.library.trailNetwork.provider.dto.TrailNetworkResponseDTO

class ByteRepresentationTrailNetworkResponseCache(
    private val storage: TrailNetworkByteStorage,
    settings: Settings
) : TrailNetworkResponseCache(settings = settings) {
    override suspend fun get(): TrailNetworkResponseDTO? {
        return storage.get()?.let {
            // When storage is empty, this returns null before any decoding. Decoding as a nullable
            // type also accepts an encoded null.
            Cbor.decodeFromByteArray<TrailNetworkResponseDTO?>(it)

        }
    }

    override suspend fun save(response: TrailNetworkResponseDTO) {
        val encoded = Cbor.encodeToByteArray<TrailNetworkResponseDTO>(response)
        storage.save(encoded)
    }
}
