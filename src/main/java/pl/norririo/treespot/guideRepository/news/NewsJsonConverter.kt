/*
 * Parses a news list response: a top-level object whose news field holds an array, each element of
 * which becomes a News with an id, a title, a thumbnail URL and a date. The array is consumed by a
 * custom reader while the outer object is being read, and the resulting list is then cast back out
 * of the map.
 */
package pl.norririo.treespot.guideRepository.news

import com.github.alvezo.extendedMoshi.read.ReadType
import com.github.alvezo.extendedMoshi.read.createReadObjectMap
import com.squareup.moshi.JsonReader
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.news.News
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object NewsJsonConverter {

    fun fromJson(jsonReader: JsonReader): List<News> {
        return jsonReader.createReadObjectMap("news" to ReadType.Custom { it.parseNews() }).getCustom("news") as List<News>
    }

    private fun JsonReader.parseNews(): List<News> {
        val array = mutableListOf<News>()
        beginArray()
        while (hasNext()) {
            val result =
                createReadObjectMap(
                    "id" to ReadType.Int, "title" to ReadType.String,
                    "thumb" to ReadType.NullableString,
                    "date" to ReadType.Custom {
                        // The date is read with a custom reader and later cast to a non-null Date,
                        // so every element needs a date string matching the pattern.
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(it.nextString())
                    }
                )
            array.add(
                News(
                    ItemId(result.getInt("id")),
                    result.getString("title"),
                    Photo.Url(
                        result.getNullableString("thumb").toString()
                    ), result.getCustom("date") as Date,
                    null)
            )
        }
        // Closing the array hands the reader back to the outer object read, which started in
        // fromJson.
        endArray()
        return array
    }
}
