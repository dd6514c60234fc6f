/*
 * Bundle helpers for a category type, a position and any kotlinx-serializable value, each stored
 * under a fixed or given string key.
 */
package pl.norririo.treespot.coretreespotbridge.extensions

import android.os.Bundle
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

private const val CATEGORY_TYPE_KEY = "coretreespotbridge.categoryType"
private const val LATITUDE_KEY = "coretreespotbridge.latitude"
private const val LONGITUDE_KEY = "coretreespotbridge.longitude"

/**
 * Stored by enum name rather than by text, which valueOf reads back; this also round-trips ERROR,
 * whose text is empty. An unknown stored name makes valueOf throw.
 */
fun Bundle.putCategoryType(type: CategoryType) = putString(CATEGORY_TYPE_KEY, type.name)

fun Bundle.getCategoryType(): CategoryType? = getString(CATEGORY_TYPE_KEY)?.let { CategoryType.valueOf(it) }

fun Bundle.putLatLng(latLng: LatLng) {
    putDouble(LATITUDE_KEY, latLng.latitude)
    putDouble(LONGITUDE_KEY, latLng.longitude)
}

/**
 * Values are stored as JSON strings through the given serializer. Reading back needs a matching
 * deserializer, and a missing key gives null.
 */
fun <T> Bundle.putKotlinSerializable(key: String, value: T, serializer: SerializationStrategy<T>) =
    putString(key, Json.encodeToString(serializer, value))

fun <T> Bundle.getKotlinSerializable(key: String, deserializer: DeserializationStrategy<T>): T? =
    getString(key)?.let { Json.decodeFromString(deserializer, it) }
