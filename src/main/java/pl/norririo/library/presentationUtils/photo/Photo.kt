/*
 * Describes where a photo comes from (a resource identifier, a file path or a URL) as a
 * serializable sealed hierarchy.
 */
package pl.norririo.library.presentationUtils.photo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Photo {

    /**
     * Each SerialName value becomes the class discriminator in serialized data, so renaming one
     * stops previously stored values from decoding.
     */
    @Serializable
    @SerialName("resource")
    data class Resource(val identifier: String) : Photo()

    @Serializable
    @SerialName("path")
    data class File(val path: String) : Photo()

    @Serializable
    @SerialName("url")
    data class Url(val url: String) : Photo()
}
