package pl.norririo.treespot.commonModel.model.poi

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer
import pl.norririo.library.photo_utils_library.Photo

@Serializable
class RoutePoi(
    val name: String,
    val photo: Photo,
    @Serializable(LatLngSerializer::class)
    val position: LatLng
)
