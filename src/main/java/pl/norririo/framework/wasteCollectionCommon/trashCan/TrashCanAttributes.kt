/*
 * Stores trash-can values under fixed keys: a favourites flag in an attribute map, and a date in a
 * Bundle as text parsed back with a fixed pattern.
 */
package pl.norririo.framework.wasteCollectionCommon.trashCan

import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Date
import pl.norririo.library.android_utils_library.toDefaultString

fun HashMap<String, Any>.putIsTrashCanInFavourites(value: Boolean) {
    put("trashCanInFavourites", value)
}

/**
 * Throws if the key is missing or holds a non-Boolean, because the cast is not nullable.
 */
fun Map<String, Any>.isTrashCanInFavourites(): Boolean = this["trashCanInFavourites"] as Boolean


fun Bundle.putTrashCanDate(date: Date): Bundle {
    putString("trashCanDate", date.toDefaultString())
    return this
}

fun Bundle.getTrashCanDate(): Date? {
    val dateStr = getString("trashCanDate")
    // toDefaultString must write this same pattern, or every stored date reads back as null.
    val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return try {
        // A missing key (the !! fails) or unparsable text is caught below and gives null.
        df.parse(dateStr!!)
    } catch (e: Throwable) {
        null
    }
}

/**
 * A distinct JVM name keeps this getter from clashing with the getTrashCanDate function.
 */
@get:JvmName("trashCanDateOrNull")
val Bundle.trashCanDate: Date? get() = getTrashCanDate()
