package pl.norririo.library.android_utils_library

import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val URL_KEY = "url"

// The address that a screen opens, handed on in its extras
val Bundle.URL: String?
    get() = getString(URL_KEY)

fun Bundle.putURL(url: String): Bundle = apply { putString(URL_KEY, url) }

// The form dates take in the guide database and in its queries
fun Date.toDefaultString(format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)): String =
    format.format(this)

// A date written in that form; null when the text isn't one
fun String.toDefaultDate(format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)): Date? =
    runCatching { format.parse(this) }.getOrNull()
