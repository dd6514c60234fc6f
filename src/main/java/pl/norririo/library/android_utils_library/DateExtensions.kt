package pl.norririo.library.android_utils_library

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// A date shown without its time of day
fun Date.toDefaultStringWithoutHours(): String = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(this)
