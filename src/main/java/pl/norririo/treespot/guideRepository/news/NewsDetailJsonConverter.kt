/*
 * Turns one news article JSON object into a NewsDetail. Fields are read by name through
 * createReadObjectMap, and custom readers handle the media array and the two timestamps.
 * parseMedia yields a mutable list of id-only images, and an optional thumb_id is inserted at its
 * front before the result is assembled.
 */
package pl.norririo.treespot.guideRepository.news

import com.github.alvezo.extendedMoshi.read.ReadType
import com.github.alvezo.extendedMoshi.read.createReadObjectMap
import com.squareup.moshi.JsonReader
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.MultimediaId
import pl.norririo.treespot.guideCommon.news.NewsDetail
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object NewsDetailJsonConverter {

    fun fromJson(jsonReader: JsonReader): NewsDetail {
        val result =
            jsonReader.createReadObjectMap(
                "id" to ReadType.Int,
                "thumb_id" to ReadType.NullableInt,
                "title" to ReadType.String,
                "content" to ReadType.String,
                "media" to ReadType.Custom { it.parseMedia() },
                "date_add" to ReadType.Custom {
                    // A new SimpleDateFormat is created for each value, using the device's default
                    // locale; text that does not match the pattern makes parse throw
                    // ParseException.
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(it.nextString())
                },
                "date_modify" to ReadType.Custom {
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(it.nextString())
                }
            )

        // The cast to MutableList holds because parseMedia returns the mutableListOf it built, so
        // the thumbnail can be inserted in place.
        val media = result.getCustom("media") as MutableList<ItemMultimedia>
        // The thumbnail is shown as the first image of the gallery
        if (result.getNullableInt("thumb_id") != null) {
            // Index 0 puts the thumbnail ahead of every media entry; for example, media ids [7, 9]
            // and thumb_id 3 give [3, 7, 9].
            media.add(
                0,
                ItemMultimedia.ScaledPhoto.Image(
                    MultimediaId(result.getInt("thumb_id")),
                    "", "", ""
                )
            )
        }

        return NewsDetail(
            ItemId(result.getInt("id")),
            result.getString("title"),
            result.getString("intro"),
            HtmlDescription(result.getString("content")),
            media,
            result.getNullableCustom("date_add") as Date?,
            result.getNullableCustom("date_modify") as Date?,
            null
        )
    }

    private fun JsonReader.parseMedia(): List<ItemMultimedia> {
        // Expects the reader to be at the start of an array; each element is an object read only
        // for its id, and the three empty strings fill the remaining Image fields.
        val array = mutableListOf<ItemMultimedia>()
        beginArray()
        while (hasNext()) {
            val result =
                createReadObjectMap(
                    "id" to ReadType.NullableInt
                )
            array.add(
                ItemMultimedia.ScaledPhoto.Image(
                    MultimediaId(result.getInt("id")),
                    "", "", ""
                )
            )
        }
        // Closing the array leaves the reader positioned so that the outer object map can continue
        // with the next field.
        endArray()
        return array
    }
}
