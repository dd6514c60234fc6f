/*
 * Parses text into either one shape or a list of shapes, with factory methods returning GeoJSON
 * and WKT readers.
 */
package pl.norririo.library.routeFormats.shape

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.shape.geojson.GeojsonShapeReader
import pl.norririo.library.routeFormats.shape.wkt.WktShapeReader

public interface ShapeReader<T:LatLngAlt> {
    public fun convertToShape(shapeText:String):Shape<T>
    public fun convertToShapes(shapeText:String):List<Shape<T>>

    public companion object {
        // Each call builds a new reader instance.
        public fun geojson(): ShapeReader<LatLngAlt> = GeojsonShapeReader()

        public fun <T : LatLngAlt> wkt(): ShapeReader<LatLngAlt> = WktShapeReader()
    }
}
