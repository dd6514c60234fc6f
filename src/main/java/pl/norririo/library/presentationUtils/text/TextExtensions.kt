/*
 * Turns a Text into a display string. Raw values pass through unchanged. A resource identifier is
 * read as a numeric id, or else looked up by string-resource name in the app package, and is then
 * formatted with any arguments. A failed lookup or format becomes null, which throws when
 * context.isDevelop() is true and yields an empty string otherwise.
 */
package pl.norririo.library.presentationUtils.text

import android.content.Context
import pl.norririo.library.presentationUtils.shared.isDevelop

operator fun Text.get(context: Context) = when (this) {
    is Text.Raw -> value
    is Text.Resource -> getStringFromResource(context, identifier)
    is Text.ResourceWithArguments -> getStringFromResource(context, identifier, *arguments.toTypedArray())
}

// The identifier is either a numeric resource id or the name of a string resource.
private fun getStringFromResource(context: Context, identifier: String, vararg arguments: Any): String =
    context.getStringFromIntResource(
        identifier.toIntOrNull() ?: findIdForResource(context, identifier),
        *arguments
    ) ?: run {
        if (context.isDevelop()) throw TextNotFoundException(identifier)
        ""
    }

private fun findIdForResource(
    context: Context,
    identifier: String
): Int? = with(context.resources) {
    val packageName = context.packageName
    runCatching { getIdentifier(identifier, "string", packageName) }.getOrNull()
}


private fun Context.getStringFromIntResource(
    id: Int?,
    vararg arguments: Any
) = id?.let { runCatching { resources.getString(id, *arguments) }.getOrNull() }

/**
 * Stores the numeric id as its decimal string, for example 2131 becomes "2131", which toIntOrNull
 * later parses back.
 */
fun Text.Resource.Companion.from(identifier: Int) = Text.Resource(identifier.toString())
