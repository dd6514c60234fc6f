/*
 * Exception whose message names the property key that could not be found.
 */
package pl.norririo.library.routeFormats.document.gpx.write.property

class MissingPropertyException(propertyName: String) : Exception("Missing property $propertyName")
