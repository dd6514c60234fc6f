/*
 * Reads and writes the signed-in user as JSON through one lenient Json instance, and picks an
 * avatar photo with a fallback.
 */
package pl.norririo.treespot.featureUser.account.manager

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.userAccountLibrary.UserData

/**
 * The signed-in user as the account server answers it (JSON), kept in the account storage in the same form.
 */
@Serializable
data class TreespotUserData(
    val login: String,
    val email: String = "",
    val token: String,
    @SerialName("avatar")
    val avatarUrl: String? = null,
) : UserData {

    val avatarPhoto: Photo
        get() = avatarUrl?.let { Photo.Url(it) } ?: Photo.Resource(android.R.drawable.ic_menu_myplaces)

    override fun toStringRepresentation(): String = json.encodeToString(serializer(), this)

    companion object {
        // Unknown keys are skipped, so extra fields in stored or server JSON do not make decoding
        // fail.
        private val json = Json { ignoreUnknownKeys = true }

        // Any failure, such as malformed text or a missing login or token, gives null rather than
        // an exception.
        fun fromString(text: String): TreespotUserData? =
            runCatching { json.decodeFromString(serializer(), text) }.getOrNull()
    }
}
