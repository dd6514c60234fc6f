package com.github.alvezo.extendedMoshi.read

import com.squareup.moshi.JsonReader

// How one field of a JSON object is read.
sealed class ReadType {
    object Int : ReadType()
    object NullableInt : ReadType()
    object String : ReadType()
    object NullableString : ReadType()

    // Read by the given function; a JSON null is kept as null
    class Custom(val read: (JsonReader) -> Any?) : ReadType()
}
