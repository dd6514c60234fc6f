package pl.norririo.framework.core_database.extensions

import android.database.Cursor
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// "item.name" -> "name": the name a column has in a cursor
fun String.removeTableName(): String = substringAfterLast('.')

// "count(*) as total" -> "total"
fun String.removeIfAlias(): String = split(Regex("\\s+as\\s+", RegexOption.IGNORE_CASE)).last().trim()

fun Cursor.getNullableString(index: Int): String? = if (isNull(index)) null else getString(index)

fun Cursor.getBoolean(index: Int): Boolean = getInt(index) != 0

// Dates are kept as "yyyy-MM-dd HH:mm:ss", or as a day "yyyy-MM-dd"
fun Cursor.getDate(index: Int): Date? {
    val text = getNullableString(index)?.takeIf { it.isNotBlank() } ?: return null
    return listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd").firstNotNullOfOrNull { pattern ->
        try {
            SimpleDateFormat(pattern, Locale.US).parse(text)
        } catch (e: ParseException) {
            null
        }
    }
}
