/*
 * Reads text properties from a property map with XML escaping applied, and converts between
 * property maps and string maps.
 */
package pl.norririo.library.routeFormats.document.gpx.write.property

import pl.norririo.library.routeFormats.document.gpx.write.encoding.XmlStringEncoder
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.property.asProperty

/**
 * Throws MissingPropertyException when the key is absent or its value is not Property.Text.
 */
internal fun Map<String, Property>.textPropertyOrThrow(key: String) =
    textPropertyOrNull(key) ?: throw MissingPropertyException(key)

/**
 * Non-text values give null rather than a string, and text is escaped, so "a<b" becomes "a&lt;b".
 */
internal fun Map<String, Property>.textPropertyOrNull(key: String) =
    (get(key) as? Property.Text)?.rawValue?.let(XmlStringEncoder::format)

internal fun Map<String, Property>.asStringMap() =
    mapValues { it.value.toString() }

internal fun Map<String, String>.asProperties(): Map<String, Property> =
    mapValues { (_, value) -> value.asProperty() }
