package pl.norririo.library.android_utils_library

import android.content.Context
import kotlinx.serialization.Serializable

/**
 * A text to show: given as it is, or a string resource read in the context's language.
 */
@Serializable
sealed class Text {
    @Serializable
    data class String(val value: kotlin.String) : Text()

    @Serializable
    data class Resource(val id: Int) : Text()

    fun getText(context: Context): kotlin.String = when (this) {
        is String -> value
        is Resource -> context.getString(id)
    }
}

/** The text with its first letter in lower case, to stand inside a sentence. */
fun kotlin.String.lowercaseFirstLetter(): kotlin.String = replaceFirstChar { it.lowercase() }
