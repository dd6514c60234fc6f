/*
 * Shortcuts for building property maps: the put overloads wrap raw text or numbers, and the
 * parsing helpers make numbers when toNumberOrNull succeeds and text otherwise.
 */
package pl.norririo.library.routeFormats.property

import pl.norririo.library.kotlinUtils.number.toNumberOrNull

public fun HashMap<String, Property>.put(key:String, value: String):Property? = put(key, Property.Text(value))

public fun HashMap<String, Property>.put(key:String, value: Number):Property? = put(key, Property.PropertyNumber(value))

/**
 * The returned map is a mutable HashMap typed as a read-only Map.
 */
public fun emptyProperties():Map<String, Property> = hashMapOf()

public fun propertiesOf(vararg properties:Pair<String, Property>):Map<String, Property> = mapOf(*properties)

/**
 * With duplicate keys, mapOf keeps the last pair's value.
 */
public fun parsePropertiesFrom(vararg properties:Pair<String, String>): Map<String, Property> =
    properties.map { (key, value) ->
        key to value.asProperty()
    }.toTypedArray().let { mapOf(*it) }

/**
 * Falls back to Text holding the unchanged string whenever toNumberOrNull returns null.
 */
public fun String.asProperty():Property =
    toNumberOrNull()?.let { Property.PropertyNumber(it) } ?: Property.Text(this)
