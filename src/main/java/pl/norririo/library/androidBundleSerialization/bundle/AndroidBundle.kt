package pl.norririo.library.androidBundleSerialization.bundle

import android.os.Bundle
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus

/**
 * Stores a serializable value in a [Bundle] (as JSON under one key) and reads it back, e.g. to keep
 * a view's state across recreation.
 */
class AndroidBundle(private var json: Json = Json) {

    /** Adds the serializers of [module] (such as a polymorphic base's subclasses) to those this bundle reads and writes. */
    fun install(module: SerializersModule) {
        json = Json(json) { serializersModule = serializersModule + module }
    }

    fun <T> dump(serializer: SerializationStrategy<T>, value: T): Bundle =
        Bundle().apply { putString(VALUE_KEY, json.encodeToString(serializer, value)) }

    fun <T> load(deserializer: DeserializationStrategy<T>, bundle: Bundle): T {
        val stored = requireNotNull(bundle.getString(VALUE_KEY)) { "The bundle holds no serialized value" }
        return json.decodeFromString(deserializer, stored)
    }

    private companion object {
        const val VALUE_KEY = "androidBundleSerialization.value"
    }
}
