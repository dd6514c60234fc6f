/*
 * Models geometry as a sealed family of points, lines, polygons and their multi and collection
 * forms, each generic over LatLngAlt coordinates. Each shape also carries a mutable string-keyed
 * map of Property values, written through the setters and read through a read-only view. The id is
 * kept as an ordinary property under the key "id". Point delegates LatLngAlt to the point it
 * wraps, so it can stand in for a coordinate.
 */
package pl.norririo.library.routeFormats.shape

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.fraction.Fraction
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.property.put
import pl.norririo.library.units.distance.Distance

public sealed class Shape<T: LatLngAlt>{
    /**
     * The map is declared in the base class body, not in the data class constructors, so equals,
     * hashCode and copy ignore it. A copied shape starts with no properties.
     */
    internal val mutableProperties = hashMapOf<String, Property>()
    /**
     * This is a live view of the same map, so changes made through the setters show up here.
     */
    public val properites: Map<String, Property> = mutableProperties

    /**
     * Returns the property previously stored under the key, or null.
     */
    public fun setProperty(key:String, text:String):Property? = mutableProperties.put(key, text)
    public fun setProperty(key:String, number: Number):Property? = mutableProperties.put(key, number)
    /**
     * getValue throws NoSuchElementException when the key is absent; getPropertyOrNull avoids
     * that.
     */
    public fun getProperty(key: String): Property = mutableProperties.getValue(key)
    public fun getPropertyAsText(key:String):String = getProperty(key).toString()
    public fun getPropertyOrNull(key:String):Property? = mutableProperties[key]
    public fun hasProperty(key:String):Boolean = mutableProperties.containsKey(key)
    public fun setId(property: Property):Property? = mutableProperties.put(Companion.idProperty, property)
    /**
     * A Long id is stored as a PropertyNumber, so ids 5 and 5.0 compare equal.
     */
    public fun setId(id:Long):Property? = mutableProperties.put(Companion.idProperty, id)
    public fun getId():Property? = getPropertyOrNull(Companion.idProperty)

    public data class Collection<T:LatLngAlt>(val shapes:List<Shape<T>>):Shape<T>()
    public data class Point<T:LatLngAlt>(val point:T):Shape<T>(), LatLngAlt by point
    public data class Multipoint<T:LatLngAlt>(val points:List<Point<T>>):Shape<T>()
    public data class Line<T:LatLngAlt>(val points:List<T>):Shape<T>()
    public data class Multiline<T:LatLngAlt>(val lines:List<Line<T>>):Shape<T>()
    public data class Polygon<T:LatLngAlt>(val points:List<T>, val interiorPolygons: List<Polygon<T>>):Shape<T>()
    public data class Multipolygon<T:LatLngAlt>(val polygons: List<Polygon<T>>):Shape<T>()

    public companion object {
        private const val idProperty = "id"
    }
}
