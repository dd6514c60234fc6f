package pl.norririo.library.httpClient.error

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * What the server said about a rejected request: the errors of a form's fields, or a message.
 */
sealed class ErrorMessageFromServer {
    data class Text(val message: String) : ErrorMessageFromServer()

    data class FormErrors(val errorMap: Map<String, List<String>>) : ErrorMessageFromServer() {
        /** The messages for the form field [key], one a line; null when it has none. */
        fun getFor(key: String): String? = errorMap[key]?.joinToString("\n")

        companion object {
            fun empty() = FormErrors(emptyMap())
        }
    }
}

/**
 * Reads a client error's body: `{"errors": {"field": ["...", ...]}}` gives [ErrorMessageFromServer.FormErrors],
 * `{"message": "..."}` or any other body gives [ErrorMessageFromServer.Text]; other errors give an empty text.
 */
fun HttpError.getErrorMessageFromServer(): ErrorMessageFromServer {
    val body = (this as? HttpError.Client)?.body ?: return ErrorMessageFromServer.Text("")
    val json = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull()
        ?: return ErrorMessageFromServer.Text(body)
    val errors = json["errors"] as? JsonObject
    if (errors != null) {
        return ErrorMessageFromServer.FormErrors(errors.mapValues { (_, value) -> value.messages() })
    }
    return ErrorMessageFromServer.Text((json["message"] as? JsonPrimitive)?.content ?: body)
}

private fun kotlinx.serialization.json.JsonElement.messages(): List<String> = when (this) {
    is JsonArray -> mapNotNull { (it as? JsonPrimitive)?.content }
    is JsonPrimitive -> listOf(content)
    else -> emptyList()
}
