package pl.norririo.library.android_utils_library

import android.os.Bundle

private const val TITLE_KEY = "title"

// The title that a screen shows, handed on in its arguments
fun Bundle.putTitle(title: String): Bundle = apply { putString(TITLE_KEY, title) }

fun Bundle.getTitle(): String? = getString(TITLE_KEY)
