/*
 * Models a WGS 84 point in degrees and supplies the geometry and formatting used on it. Metre
 * distances come from a haversine function kept as a shared companion value. Segment work first
 * projects onto a segment in flat degree space with closestPointBetween, then measures the
 * projected point in metres with that haversine. closestPointTo and pointsCloseTo run this over
 * each pair of neighbouring points in a polyline and wrap hits in ClosestPoint, with a fraction
 * from percentageBetween. DMS text is built by convert, which turns a value into colon-separated
 * fields that toGeographicCoordinateFormat splits and decorates.
 */
package pl.norririo.library.latLngAlt

import kotlinx.serialization.Serializable
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import pl.norririo.library.latLngAlt.format.CoordinatesDecimalFormat
import pl.norririo.library.latLngAlt.fraction.Fraction
import pl.norririo.library.latLngAlt.semicircle.SemicircleCoordinate
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer
import pl.norririo.library.latLngAlt.utils.round
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

/**
 * Haversine great-circle distance: takes two latitude/longitude pairs in degrees and returns
 * metres. It implements Function4 so one instance can be stored as the function-typed companion
 * value calculateDistance.
 */
private class CalculateDistance : Function4<Double, Double, Double, Double, Distance> {
  override fun invoke(
    latitude: Double,
    longitude: Double,
    latitude2: Double,
    longitude2: Double,
  ): Distance {
    // Differences are converted to radians here and halved below, as the haversine terms need.
    val latDistance = Math.toRadians(latitude2 - latitude)
    val lonDistance = Math.toRadians(longitude2 - longitude)
    // a is sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlon/2). For two equator points 1° of longitude
    // apart, this is sin²(0.5°), about 7.6e-5.
    val a = sin(latDistance / 2) * sin(latDistance / 2) + (cos(Math.toRadians(latitude)) * cos(Math.toRadians(latitude2)) * sin(lonDistance / 2) * sin(lonDistance / 2))

    // 2·atan2(√a, √(1−a)) is the central angle in radians, and scaling by EARTH_RADIUS gives
    // metres. In the 1° equator example the angle is about 0.017453 rad, giving roughly 111,226 m.
    return (LatLng.EARTH_RADIUS * (2 * atan2(sqrt(a), sqrt(1 - a)))).meters
  }
}

/**
 * WGS 84 latitude and longitude values in degrees, without altitude information.
 * [LatLngAlt] extends this interface with altitude. Note that due to the lack of altitude
 * information, none of the distance calculations produced by this interface take height into account.
 *
 * For example, to translate a WGS84 coordinate from Degrees to Semicircle:
 *
 * 1. Get Semicircle multiplier: 2`³¹` / 180
 * 2. Convert from Double to Integer: `myLatitude.toInt()`
 *
 * @see [SemicircleCoordinate]
 */
@Serializable(with = LatLngSerializer::class)
public interface LatLng {

    /**
     * Degrees, with south negative as toGeographicCoordinateFormat reads it. The interface does
     * not check this against latitudeCorrectRange.
     */
    public val latitude: Double

    public val longitude: Double

    /**
     * Convert from degrees to semicircle
     *
     * Latitude and Longitude can be represented in Semicircles, which is defined as:
     * ```
     * Degrees / ( 180 / 2^31)
     * ```
     *
     * @return The converted coordinate in Semicircle
     *
     */
    public fun toSemicircleCoordinate(): SemicircleCoordinate {

        // About 11,930,464.7 semicircles per degree.
        val degreesToSemicircles = 2.0.pow(31) / 180.0

        // Double.toInt truncates toward zero and clamps at the Int limits. For example, 45° gives
        // 536870912, and 180° would give 2^31, which clamps to Int.MAX_VALUE.
        val semicircleLatitude = (latitude * degreesToSemicircles).toInt()
        val semicircleLongitude = (longitude * degreesToSemicircles).toInt()

        return SemicircleCoordinate(semicircleLatitude, semicircleLongitude)
    }

    /**
     * Calculates distance between this [LatLng] and [secondPoint]
     */
    public fun distanceToPoint(secondPoint: LatLng): Distance {
        // Uses only latitude and longitude, so any altitude is ignored.
        return calculateDistance(
            latitude,
            longitude,
            secondPoint.latitude,
            secondPoint.longitude
        )
    }

    /**
     * Gets geographic coordinates in DMS (degrees, minutes, seconds) format
     *
     * @return A geocoordinate in DMS format. Example: "N 51° 57' 45" E 7° 36' 13"
     */
    public fun toGeographicCoordinateFormat(): String {
        return toGeographicCoordinateFormat(latitude, longitude)
    }

    /**
     * Angle in degrees (0 to 360) from this point towards [position]
     */
    public fun angleToCoordinate(position: LatLng): Double {
        // Only the latitudes are converted to radians here. The longitudes are subtracted in
        // degrees first and their difference is converted on the line for longDiff.
        val latitude = position.latitude * DEG_TO_RAD
        val longitude = position.longitude
        val currentLatitude = this.latitude * DEG_TO_RAD
        val currentLongitude = this.longitude
        val longDiff = (longitude - currentLongitude) * DEG_TO_RAD

        val y = sin(longDiff) * cos(latitude)
        val x = cos(currentLatitude) * sin(latitude) - sin(currentLatitude) * cos(latitude) * cos(
            longDiff
        )
        // atan2 gives degrees in (−180, 180]. Adding 360 and taking % 360 maps that to [0, 360),
        // and subtracting from 360 gives (0, 360]. For example, 90° gives 270, and 0° gives 360.
        val azimuth = 360.0 - (toDegrees(atan2(y, x)) + 360.0) % 360.0

        return azimuth
    }

    private fun toDegrees(angrad: Double): Double {
        return angrad * 180.0 / PI
    }

    /**
     * Degenerate segment A–B returns 0. Otherwise the result is the straight distance from A
     * divided by the length of A–B in degree space, clamped to 0..1. For A=(0,0), B=(0,2) and
     * this=(0,1): d=4 and t=√(1/4)=0.5.
     */
    public fun percentageBetween(pointA: LatLng, pointB: LatLng): Fraction {
        val d = pointA.squaredDistanceTo(pointB)
        if (d == 0.0) return Fraction(0f)

        val t = sqrt(pointA.squaredDistanceTo(this) / d)

        val clamped = t.coerceIn(0.0..1.0)

        return Fraction(clamped.toFloat())
    }

    /**
     * Squared Euclidean distance in raw degrees, with no cos(latitude) scaling. It only suits
     * comparisons and ratios, not metres.
     */
    public fun squaredDistanceTo(point: LatLng): Double {
        return (point.longitude - longitude) * (point.longitude - longitude) +
            (point.latitude - latitude) * (point.latitude - latitude)
    }

    /**
     * Projection happens in degree space, and only the final distance uses the haversine.
     */
    public fun distanceToPointBetween(v: LatLng, w: LatLng): Distance {
        return distanceToPoint(closestPointBetween(v, w))
    }

    /**
     * With fewer than two points the range 1..lastIndex is empty and null is returned. The strict
     * < keeps the earliest segment when distances tie.
     */
    public fun closestPointTo(points: List<LatLng>): ClosestPoint? {
        // MAX_VALUE metres starts the minimum search so that the first finite distance replaces
        // it.
        var minDistance = Double.MAX_VALUE.meters
        var bestClosestPoint = this

        var minDistanceStartIndex = -1
        var minDistanceEndIndex = -1

        var distanceToSegment = Double.MAX_VALUE.meters

        for (i in 1..points.lastIndex) {
            val v = points[i - 1]
            val w = points[i]

            val closestPoint = closestPointBetween(v, w)

            val distanceToPoint = closestPoint.distanceToPoint(this)

            if (distanceToPoint < minDistance) {
                distanceToSegment = distanceToPoint
                minDistance = distanceToPoint
                minDistanceStartIndex = i - 1
                minDistanceEndIndex = i
                bestClosestPoint = closestPoint
            }
        }

        // Both indices are always set together, so this is true once any segment has been visited.
        return if (minDistanceStartIndex != -1 && minDistanceEndIndex != -1) {
            createClosestPoint(
                bestClosestPoint,
                points,
                minDistanceStartIndex,
                minDistanceEndIndex,
                distanceToSegment
            )
        } else {
            null
        }
    }

    private fun createClosestPoint(
        closestPoint: LatLng,
        points: List<LatLng>,
        closestPointPreIndex: Int,
        closestPointPostIndex: Int,
        distanceToSegment: Distance
    ): ClosestPoint {
        // Position of the projected point along the chosen segment, from 0 at the first index to 1
        // at the second.
        val percentage = closestPoint.percentageBetween(
            points[closestPointPreIndex],
            points[closestPointPostIndex]
        )

        return ClosestPoint(
            point = closestPoint,
            closestLeftIndex = closestPointPreIndex,
            closestRightIndex = closestPointPostIndex,
            fraction = percentage,
            distanceToRoute = distanceToSegment
        )
    }

    /**
     * Projects this point onto segment v–w using t = ((p−v)·(w−v))/|w−v|² in degree space, and
     * clamps to the endpoints. For v=(lat 0, lon 0), w=(0, 10) and this=(3, 4),
     * t=(4·10+3·0)/100=0.4, giving (0, 4).
     */
    public fun closestPointBetween(v: LatLng, w: LatLng): LatLng {

        val l2 = v.squaredDistanceTo(w)

        // A zero-length segment would divide by zero below, so its single point is the answer.
        if (l2 == 0.0) {
            return v
        }

        val t =
            ((longitude - v.longitude) * (w.longitude - v.longitude) + (latitude - v.latitude) * (w.latitude - v.latitude)) / l2

        if (t < 0.0) {
            return v
        }

        if (t > 1.0) {
            return w
        }

        val resultLatitude =
            (v.latitude + t * (w.latitude - v.latitude))
        val resultLongitude =
            (v.longitude + t * (w.longitude - v.longitude))

        return create(resultLatitude, resultLongitude)
    }

    /**
     * Collects one ClosestPoint for each segment whose projection is strictly nearer than
     * maximumDistance, in segment order. A position near a shared vertex can appear for both
     * neighbouring segments.
     */
    public fun pointsCloseTo(
        points: List<LatLng>,
        maximumDistance: Distance
    ): List<ClosestPoint> {
        val out: MutableList<ClosestPoint> = mutableListOf()
        for (i in 1..points.lastIndex) {
            val v = points[i - 1]
            val w = points[i]

            val point = closestPointBetween(v, w)

            val distanceToPoint = point.distanceToPoint(this)

            if (distanceToPoint < maximumDistance) {
                val closestPoint: ClosestPoint =
                    createClosestPoint(point, points, i - 1, i, distanceToSegment = distanceToPoint)
                out.add(closestPoint)
            }
        }
        return out
    }

    /**
     * @param precision number of digits after decimal point to keep in the final latitude and longitude
     */
    public fun roundTo(precision: Int): LatLng =
        create(round(latitude, precision), round(longitude, precision))

    public companion object {
        /**
         * Calculates a [LatLng] between [from] and [to] considering the [fraction] of distance
         */
        public fun pointBetween(from: LatLng, to: LatLng, fraction: Fraction): LatLng {
            // Linear interpolation of raw degree values: fraction 0 yields from and 1 yields to.
            val longitude = from.longitude +
                (fraction.value.toDouble() * (to.longitude.minus(from.longitude)))
            val latitude = from.latitude +
                (fraction.value.toDouble() * (to.latitude.minus(from.latitude)))

            return create(latitude, longitude)
        }

        public fun create(latLng: LatLng): LatLng {
            // A BaseLatLng is returned as the same instance. Any other implementation is rebuilt
            // from its two coordinates only.
            if (latLng is BaseLatLng) return latLng

            return create(latLng.latitude, latLng.longitude)
        }

        public fun create(latitude: Double, longitude: Double): LatLng {
            return BaseLatLng(latitude, longitude)
        }

        // Radius in metres, used as the multiplier in CalculateDistance.
        public val EARTH_RADIUS: Double = 6372797.560856
        // One shared haversine instance, used by distanceToPoint, calculateLength and LatLngAlt.
        public val calculateDistance: (Double, Double, Double, Double) -> Distance = CalculateDistance()
        // Reference bounds only; create does not check them.
        public val latitudeCorrectRange: ClosedFloatingPointRange<Double> = -90.0..90.0
        public val MAX_CORRECT_LATITUDE: Double = 90.0
        public val MIN_CORRECT_LATITUDE: Double = -90.0

        public val longitudeCorrectRange: ClosedFloatingPointRange<Double> = -180.0..180.0
        public val MAX_CORRECT_LONGITUDE: Double = 180.0
        public val MIN_CORRECT_LONGITUDE: Double = -180.0
        public val DEG_TO_RAD: Double = PI / 180

        // Codes that select how many colon-separated fields convert emits.
        private const val formatDegrees = 0
        private const val formatMinutes = 1
        private const val formatSecond = 2

        /**
         * Calculates length of the route for the list of GPS coordinates
         */
        public fun calculateLength(latLngList: Collection<LatLng>): Distance {
            // zipWithNext pairs each point with the next one. With fewer than two points no
            // distance is added, and the sum is 0 metres.
            val systemDistances = mutableListOf<Distance>()
            latLngList.zipWithNext { currentPoint, nextPoint ->
                systemDistances.add(
                    calculateDistance(
                        currentPoint.latitude,
                        currentPoint.longitude,
                        nextPoint.latitude,
                        nextPoint.longitude
                    )
                )
            }

            return systemDistances.map { it.inMeters }.sum().meters
        }

        // Double.MIN_VALUE is the smallest positive double (about 4.9e-324), not a negative
        // number.
        public val UNKNOWN_LATITUDE: Double = Double.MIN_VALUE

        public val UNKNOWN_LONGITUDE: Double = Double.MIN_VALUE

        /**
         * Formats [coordinate] as degrees, "degrees:minutes" or "degrees:minutes:seconds",
         * depending on [outputType]
         */
        private fun convert(coordinate: Double, outputType: Int): String {

            // The check uses the ±180 bound for latitudes as well. NaN is tested explicitly
            // because every comparison with NaN is false.
            if (coordinate < -180.0 || coordinate > 180.0 || coordinate.isNaN()) {
                throw IllegalArgumentException("coordinate=$coordinate")
            }
            if (outputType != formatDegrees && outputType != formatMinutes && outputType != formatSecond) {
                throw IllegalArgumentException("outputType=$outputType")
            }

            val coordinateString = StringBuilder()
            var restValue = coordinate

            // The sign is emitted once, and the rest works on the magnitude so that floor splits
            // whole units correctly.
            restValue = if (restValue < 0) {
                coordinateString.append('-')
                -restValue
            } else {
                restValue
            }
            if (outputType == formatMinutes || outputType == formatSecond) {
                // The variable first holds whole degrees and then whole minutes. For 51.9625 with
                // formatSecond: 51, remainder 57.75 → 57, remainder 45.0, so the output is
                // "51:57:" followed by the formatted 45.
                var minutes = Math.floor(restValue).toInt()
                coordinateString.append(minutes)
                coordinateString.append(':')
                restValue = (restValue - minutes) * 60.0
                if (outputType == formatSecond) {
                    minutes = Math.floor(restValue).toInt()
                    coordinateString.append(minutes)
                    coordinateString.append(':')
                    restValue = (restValue - minutes) * 60.0
                }
            }
            // The final fractional field is the leftover value formatted by
            // CoordinatesDecimalFormat.
            val decimalFormat = CoordinatesDecimalFormat()
            coordinateString.append(decimalFormat.format(restValue))
            return coordinateString.toString()
        }

        /**
         * Gets geographic coordinates in DMS (degrees, minutes, seconds) format
         *
         * @param latitude of a geographic coordinate
         * @param longitude of a geographic coordinate
         * @return A geocoordinate in DMS format. Example: "N 51° 57' 45" E 7° 36' 13"
         */
        public fun toGeographicCoordinateFormat(latitude: Double, longitude: Double): String {
            val result = StringBuilder()
            // The hemisphere letter comes from the sign, and abs() is passed on so convert never
            // adds '-'.
            if (latitude < 0) {
                result.append("S ")
            } else {
                result.append("N ")
            }
            // Splitting yields degrees, minutes and seconds, and dropLastWhile removes trailing
            // empty strings.
            val data = convert(abs(latitude), formatSecond).split(":").dropLastWhile { it.isEmpty() }
                .toTypedArray()
            result.append(data[0]) // degrees
            result.append("°")
            result.append(data[1]) // minutes
            result.append("'")
            // The seconds text is cut at the first comma, parsed and rounded to the nearest whole
            // second, so 45.4 becomes 45.
            result.append(data[2].split(",").first().toDouble().roundToInt()) // seconds
            result.append("\"") // seconds sign

            result.append(" ")
            if (longitude < 0) {
                result.append("W ")
            } else {
                result.append("E ")
            }
            // Longitude takes the same path as latitude, with W/E chosen by sign.
            val data2 =
                convert(abs(longitude), formatSecond).split(":").dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            result.append(data2[0]) // degrees
            result.append("°")
            result.append(data2[1]) // minutes
            result.append("'")
            result.append(data2[2].split(",").first().toDouble().roundToInt()) // seconds
            result.append("\"") // seconds sign
            return result.toString()
        }
    }
}
