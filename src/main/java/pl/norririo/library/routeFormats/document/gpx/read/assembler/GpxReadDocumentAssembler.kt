/*
 * Builds shapes from nested start and end calls: a track holds segments, a segment holds points,
 * and each point is filled field by field in a TrackPointAssembler before being appended. Every
 * method writes into whatever track, segment or point was opened last, so calls must arrive in
 * document nesting order. Waypoints bypass segments and become standalone point shapes, while
 * metadata values become document properties. The shapes and properties views are the same mutable
 * collections, so they show later additions.
 */
package pl.norririo.library.routeFormats.document.gpx.read.assembler

import kotlinx.datetime.Instant
import pl.norririo.library.latLngAlt.LatLngAltTimestamp
import pl.norririo.library.routeFormats.document.gpx.write.shape.GpxTrackOrigin
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.shape.Shape

/**
 * A stateful helper class accumulating the parsing state while processing a GPX document.
 *
 * It receives events from the GpxEventHandler state machine and collects the resulting
 * shapes of [LatLngAltTimestamp] points together with the document properties.
 */
internal class GpxReadDocumentAssembler {
    private var origin: GpxTrackOrigin? = null

    private val mutableShapes: MutableList<Shape<LatLngAltTimestamp>> = mutableListOf()
    val shapes: List<Shape<LatLngAltTimestamp>> = mutableShapes

    private val mutableProperties: HashMap<String, Property> = hashMapOf()
    val properties: Map<String, Property> = mutableProperties

    private var shapeProperties: Map<String, Property> = hashMapOf()

    fun setCurrentTrackOrigin(origin: GpxTrackOrigin) {
        this.origin = origin
    }

    fun startTrack(properties: Map<String, Property>) {
        trackSegments = mutableListOf()
        shapeProperties = properties
        // The origin is reset for each track, so a track without an origin element is built as a
        // line or multiline instead of reusing the previous track's shape type.
        origin = null
    }

    fun endTrack() {
        val shape = when {
            // A Polygon origin keeps only the first segment's points and drops any further
            // segments. A track with no segments gives an empty polygon.
            origin == GpxTrackOrigin.Polygon -> Shape.Polygon(
                points = firstSegmentPoints(),
                interiorPolygons = emptyList(),
            )

            origin == GpxTrackOrigin.Multipolygon -> Shape.Multipolygon(
                polygons = trackSegments.map { it.asPolygon() }
            )

            // Without a recognised origin, exactly one segment gives a Line, and zero or several
            // give a Multiline. For example, two trkseg elements give a Multiline of two lines.
            trackSegments.count() == 1 -> Shape.Line(
                points = firstSegmentPoints()
            )

            else -> Shape.Multiline(
                lines = trackSegments
            )
        }

        shape.mutableProperties.putAll(shapeProperties)
        mutableShapes.add(shape)
    }

    fun startSegment() {
        segmentPoints = mutableListOf()
    }

    /**
     * The point list is added by reference, and startSegment replaces it instead of clearing it,
     * so finished lines keep their points.
     */
    fun endSegment() {
        trackSegments.add(Shape.Line(points = segmentPoints))
    }

    fun startPoint(latitude: Double, longitude: Double) {
        trackPointAssembler = TrackPointAssembler()
        trackPointAssembler.latitude = latitude
        trackPointAssembler.longitude = longitude
    }

    fun endElevation(altitude: Double) {
        trackPointAssembler.altitude = altitude
    }

    fun endTimestamp(instant: Instant) {
        trackPointAssembler.timestamp = instant.epochSeconds
    }

    fun endTrackpoint() {
        segmentPoints.add(trackPointAssembler.assemblyLatLngAltTimestamp())
    }

    fun endWaypoint() {
        mutableShapes.add(trackPointAssembler.assemblyShapePoint())
    }

    fun addMetaProperty(name: String, value: String) {
        // Blank values are dropped, and a repeated name overwrites the earlier value.
        if (value.isBlank()) return
        mutableProperties[name] = Property.createProperty(value = value)
    }

    fun addWaypointProperty(name: String, property: Property) {
        trackPointAssembler.mutableProperties[name] = property
    }

    private var trackPointAssembler: TrackPointAssembler = TrackPointAssembler()
    private var segmentPoints: MutableList<LatLngAltTimestamp> = mutableListOf()
    private var trackSegments: MutableList<Shape.Line<LatLngAltTimestamp>> = mutableListOf()

    private fun firstSegmentPoints(): List<LatLngAltTimestamp> {
        return trackSegments.firstOrNull()?.points ?: emptyList()
    }

    private fun Shape.Line<LatLngAltTimestamp>.asPolygon(): Shape.Polygon<LatLngAltTimestamp> {
        return Shape.Polygon<LatLngAltTimestamp>(
            points = points,
            interiorPolygons = emptyList()
        ).also {
            it.mutableProperties.putAll(properites)
        }
    }
}
