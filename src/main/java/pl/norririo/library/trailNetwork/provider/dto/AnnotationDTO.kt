/*
 * Describes a serialized annotation whose "image" key holds a photo URL string, converted by
 * PhotoSerializer.
 */
package pl.norririo.library.trailNetwork.provider.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.presentationUtils.photo.Photo

/**
 * A missing minZoom decodes as 0.
 */
@Serializable
class AnnotationDTO(
    val id: Int,
    @SerialName("image") @Serializable(with = PhotoSerializer::class) val photo: Photo.Url,
    val minZoom: Int = 0,
)
