// Stand-in of multiplatform-settings-serialization (not served here): the two calls the app makes, keeping a
// value as JSON under its key.
package com.russhwolf.settings.serialization

import com.russhwolf.settings.Settings
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

fun <T> Settings.encodeValue(serializer: KSerializer<T>, key: String, value: T) =
    putString(key, Json.encodeToString(serializer, value))

fun <T> Settings.decodeValueOrNull(serializer: KSerializer<T>, key: String): T? =
    getStringOrNull(key)?.let { runCatching { Json.decodeFromString(serializer, it) }.getOrNull() }
