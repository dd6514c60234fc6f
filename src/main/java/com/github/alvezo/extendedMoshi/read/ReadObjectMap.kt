package com.github.alvezo.extendedMoshi.read

import com.squareup.moshi.JsonReader

/**
 * Reads the JSON object at the reader's position: each field named in [types] as its type says, any other
 * field as a plain JSON value. A field that the object lacks is absent from the result.
 */
fun JsonReader.createReadObjectMap(vararg types: Pair<String, ReadType>): ReadObjectMap {
    val typeOf = types.toMap()
    val values = mutableMapOf<String, Any?>()
    beginObject()
    while (hasNext()) {
        val name = nextName()
        values[name] = if (peek() == JsonReader.Token.NULL) nextNull<Any>() else when (val type = typeOf[name]) {
            ReadType.Int, ReadType.NullableInt -> nextInt()
            ReadType.String, ReadType.NullableString -> nextString()
            is ReadType.Custom -> type.read(this)
            null -> readJsonValue()
        }
    }
    endObject()
    return ReadObjectMap(values)
}

// The fields of one JSON object, by name.
class ReadObjectMap(private val values: Map<String, Any?>) {

    fun getInt(name: String): Int = getNullableInt(name) ?: throw missing(name)

    fun getNullableInt(name: String): Int? = (values[name] as Number?)?.toInt()

    fun getString(name: String): String = getNullableString(name) ?: throw missing(name)

    fun getNullableString(name: String): String? = values[name]?.toString()

    fun getCustom(name: String): Any = getNullableCustom(name) ?: throw missing(name)

    fun getNullableCustom(name: String): Any? = values[name]

    private fun missing(name: String) = NoSuchElementException("No value for $name")
}
