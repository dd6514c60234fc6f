/*
 * Reads XML attributes by local name and ignores their namespace. find returns the first match's
 * value or null, and asProperties keeps the last attribute when a local name repeats.
 */
package pl.norririo.library.routeFormats.document.gpx.read.extensions

import nl.adaptivity.xmlutil.XmlEvent.Attribute
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.property.asProperty

internal fun Array<Attribute>.find(key: String): String? {
    return find { it.localName == key }?.value
}

internal fun Array<Attribute>.asProperties(): Map<String, Property> {
    return associate { it.localName to it.asProperty() }
}

internal fun Attribute.asProperty(): Property {
    return value.asProperty()
}
