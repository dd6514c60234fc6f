/*
 * Parses Well-Known Text geometry into Shape values. It picks a builder from the type keyword,
 * then finds coordinate groups with three regexes, one for each depth of parenthesis nesting. Each
 * builder takes one group, strips its outer parentheses with cleanupText, and passes the inner
 * pieces to a simpler builder. The chain ends in toLatLngAlt, which reads one "x y [z]" tuple.
 */
package pl.norririo.library.routeFormats.shape.wkt

import pl.norririo.library.kotlinUtils.number.toNumber
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.shape.Shape
import pl.norririo.library.routeFormats.shape.ShapeReader

class WktShapeReader : ShapeReader<LatLngAlt> {
    override fun convertToShape(shapeText: String): Shape<LatLngAlt> {
        // The keyword is the text before the first "(", trimmed and lowercased, so "POINT Z (1 2
        // 3)" becomes "point z". Any other keyword, such as "polygon z", throws
        // IllegalArgumentException.
        return when (shapeText.substringBefore("(").trim().lowercase()) {
            "point" -> createPoint(shapeText)
            "point z" -> createPoint3d(shapeText)
            "linestring" -> createLine(shapeText)
            "linestring z" -> createLine3d(shapeText)
            "polygon" -> createPolygon(shapeText)
            "multipoint" -> createMultipoint(shapeText)
            "multilinestring" -> createMultiline(shapeText)
            "multipolygon" -> createMultipolygon(shapeText)
            else -> throw IllegalArgumentException("Unsupported type")
        }
    }

    /**
     * Parses the same way as the 2D form, because toLatLngAlt already reads an optional third
     * coordinate.
     */
    private fun createLine3d(shapeText: String): Shape<LatLngAlt> {
        return createLine(shapeText)
    }

    private fun createPoint3d(shapeText: String): Shape<LatLngAlt> {
        return createPoint(shapeText)
    }

    /**
     * tripleRegex takes the whole doubly nested body. Once its outer parentheses are stripped,
     * each doubleRegex match is one polygon with its rings.
     */
    private fun createMultipolygon(shapeText: String): Shape<LatLngAlt> {
        val cleanedUp = cleanupText(tripleRegex.findAll(shapeText).first().value)
        println(cleanedUp)
        return doubleRegex.findAll(cleanedUp)
            .map {
                return@map cleanupText(it.value)
            }.map {
                return@map createPolygonFromClearedText(it)
            }
            .toList().let {
                Shape.Multipolygon(polygons = it)
            }
    }

    /**
     * After the outer parentheses are stripped, each singleRegex match such as "(1 2, 3 4)"
     * becomes one line.
     */
    private fun createMultiline(shapeText: String): Shape.Multiline<LatLngAlt> {
        val cleanedUp = cleanupText(doubleRegex.findAll(shapeText).first().value)
        return singleRegex.findAll(cleanedUp).map {
            return@map it.value
        }.map(::createLine).toList().let {
            Shape.Multiline(lines = it)
        }
    }

    private fun createMultipoint(shapeText: String): Shape.Multipoint<LatLngAlt> {
        val cleanedUp = cleanupText(doubleRegex.findAll(shapeText).first().value)

        // Both forms are accepted. "((1 2), (3 4))" splits on commas into parenthesised points,
        // while "(1 2, 3 4)" has no inner group and goes through createPoints.
        val points = if(singleRegex.containsMatchIn(cleanedUp)) {
            cleanedUp.split(",").map(::createPoint)
        } else {
            createPoints(cleanedUp)
        }

        return Shape.Multipoint(points)
    }

    private fun createPolygon(shapeText: String): Shape.Polygon<LatLngAlt> {
        return createPolygonFromClearedText(cleanupText(doubleRegex.findAll(shapeText).first().value))
    }

    /**
     * The first ring is the outer boundary. Any further rings become interior polygons that have
     * no holes of their own.
     */
    private fun createPolygonFromClearedText(polygon: String): Shape.Polygon<LatLngAlt> {
        val points = singleRegex.findAll(polygon).map {
            return@map it.value
        }.map(::createLatLngs).toList()

        val interiorPolygons = createInteriorPolygons(points)

        return Shape.Polygon(
            points = points.first(),
            interiorPolygons = interiorPolygons
        )
    }

    private fun createInteriorPolygons(list: List<List<LatLngAlt>>) = if (list.size > 1) {
        list.subList(1, list.size)
            .map { points -> Shape.Polygon<LatLngAlt>(points, emptyList()) }
    } else {
        emptyList()
    }

    private fun createLine(shapeText: String): Shape.Line<LatLngAlt> {
        return Shape.Line(createLatLngs(singleRegex.findAll(shapeText).first().value))
    }

    private fun createLatLngs(pointsText: String): List<LatLngAlt> {
        return cleanupText(pointsText).split(",").map(::toLatLngAlt)
    }

    private fun createPoints(pointsText: String): List<Shape.Point<LatLngAlt>> {
        return createLatLngs(pointsText).map { Shape.Point(it) }
    }

    private fun createPoint(shapeText: String): Shape.Point<LatLngAlt> {
        return Shape.Point(
            point = toLatLngAlt(
                text = singleRegex.findAll(shapeText).first().value
            )
        )
    }

    /**
     * WKT puts x before y, so the first token is longitude and the second is latitude. A missing
     * third token gives UNKNOWN_ALTITUDE, and an unparsable longitude or latitude fails on !!.
     */
    private fun toLatLngAlt(text: String): LatLngAlt {
        val textSplit = text.removeSuffix(")").removePrefix("(").trim().split(" ")

        val lngText = textSplit[0]
        val latText = textSplit[1]
        val altitudeText = textSplit.getOrNull(2)

        val altitude = altitudeText?.toNumber()?.toDouble() ?: LatLngAlt.UNKNOWN_ALTITUDE

        return LatLngAlt.create(latitude = latText.toNumber()!!.toDouble(), longitude = lngText.toNumber()!!.toDouble(), altitude = altitude)
    }

    /**
     * Only one leading "(" and one trailing ")" are removed, and trimming happens after that.
     */
    private fun cleanupText(text: String): String {
        return text.removeSuffix(")").removePrefix("(").trim()
    }

    override fun convertToShapes(shapeText: String): List<Shape<LatLngAlt>> {
        TODO("Not yet implemented")
    }

    companion object {
        /**
         * This regex matches from a "(" to the nearest ")". On "((1 2), (3 4))" the first match
         * would start at the outer parenthesis, so callers strip one level before using it.
         */
        private val singleRegex = Regex("""\((.*?)\)""")
        /**
         * Matches a parenthesised group that holds at most one level of nested groups. It still
         * matches a flat "(1 2, 3 4)".
         */
        private val doubleRegex = Regex("""\(([^()]*|\([^()]*\))*\)""")
        /**
         * Matches a group with up to two nested levels, the depth of a multipolygon body.
         */
        private val tripleRegex = Regex("""\(([^()]*|\(([^()]*|\([^()]*\))*\))*\)""")
    }
}
