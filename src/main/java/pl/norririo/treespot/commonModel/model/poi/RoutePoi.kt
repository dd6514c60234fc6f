/*
 * Serializable route point with a name, photo and position; the photo's serializer comes from the
 * format's contextual module, the position's from LatLngSerializer.
 */
package pl.norririo.treespot.commonModel.model.poi

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer
import pl.norririo.library.photo_utils_library.Photo

@Serializable
class RoutePoi(
    val name: String,
    val photo: @Contextual Photo,
    @Serializable(LatLngSerializer::class)
    val position: LatLng
)
