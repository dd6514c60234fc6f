package pl.norririo.framework.core_database.read

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

// Reads a JSON array one element at a time, as the sequence is walked, so a large download is never held whole.
// Each element is read with Moshi and decoded to T with T's serializer.
class LazyParser<T>(private val moshi: Moshi, private val serializer: KSerializer<T>) {

    private val json = Json { ignoreUnknownKeys = true }

    fun parse(reader: JsonReader): Sequence<T> = sequence {
        val element = moshi.adapter(Any::class.java)
        reader.beginArray()
        while (reader.hasNext()) {
            yield(json.decodeFromString(serializer, element.toJson(reader.readJsonValue())))
        }
        reader.endArray()
    }
}

inline fun <reified T> LazyParser(moshi: Moshi): LazyParser<T> = LazyParser(moshi, serializer())
