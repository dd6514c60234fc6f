/*
 * Models display text as serializable data: a literal string, a resource identifier, or an
 * identifier with a list of string arguments.
 */
package pl.norririo.library.presentationUtils.text

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each subtype's SerialName is the type discriminator in serialized output, so changing one breaks
 * decoding earlier data.
 */
@Serializable
sealed class Text {
    @Serializable
    @SerialName("raw")
    data class Raw(val value: String) : Text()

    @Serializable
    @SerialName("resource")
    data class Resource(val identifier: String) : Text()

    @Serializable
    @SerialName("resourceWithArguments")
    data class ResourceWithArguments(
        val identifier: String,
        val arguments: List<String>
    ) : Text()
}
