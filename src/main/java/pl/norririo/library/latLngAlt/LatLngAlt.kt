package pl.norririo.library.latLngAlt

import kotlinx.serialization.Serializable
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sqrt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltSerializer
import pl.norririo.library.latLngAlt.utils.round
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

/**
 * This interface add altitude to [LatLng] and complies to the
 * WGS 84 measurement model for calculating [Distance] between coordinates
 */
@Serializable(with = LatLngAltSerializer::class)
public interface LatLngAlt : LatLng {

    public fun distanceWithHeightToPoint(secondPoint: LatLngAlt): Distance {
        return calculateDistanceWithHeight(this, secondPoint)
    }

    public fun angleToCoordinate(position: LatLngAlt): Double {
        // Without both casts, overload resolution picks this LatLngAlt overload again and recurses
        // forever.
        return (this as LatLng).angleToCoordinate(position as LatLng)
    }

    /**
     * Altitude is rounded with the same precision, and the narrower LatLngAlt return type is kept.
     */
    override fun roundTo(precision: Int): LatLngAlt =
        create(round(latitude, precision), round(longitude, precision), round(altitude, precision))

    public val altitude: Double

    private fun toDegrees(angrad: Double): Double {
        return angrad * 180.0 / PI
    }

    public companion object {
        public fun create(latLngAlt: LatLngAlt): LatLngAlt =
            create(latLngAlt.latitude, latLngAlt.longitude, altitude = latLngAlt.altitude)

        /**
         * With an explicit altitude, a LatLngAlt argument resolves here and its own altitude is
         * replaced.
         */
        public fun create(latLng: LatLng, altitude: Double = UNKNOWN_ALTITUDE): LatLngAlt =
            create(latLng.latitude, latLng.longitude, altitude)


        public fun create(latitude: Double, longitude: Double, altitude: Double = UNKNOWN_ALTITUDE): LatLngAlt =
            BaseLatLngAlt(latitude, longitude, altitude)

        /**
         * Same smallest-positive-double sentinel as the coordinates. Height math treats it as a
         * near-zero number, not as absent.
         */
        public val UNKNOWN_ALTITUDE: Double = Double.MIN_VALUE

        /**
         * Calculates length of the route between two points using height and WGS 84 measurement model.
         *
         * @return distance between points in meters.
         *
         * @param from The starting [LatLngAlt] of a route
         * @param to The ending [LatLngAlt] of a route
         *
         */
        public fun calculateDistanceWithHeight(from: LatLngAlt, to: LatLngAlt): Distance {
            // distance without height
            val distanceOnPlane = LatLng.calculateDistance(from.latitude, from.longitude, to.latitude, to.longitude)
            // height difference
            val circumscribedDistance = to.altitude - from.altitude
            // Pythagoras over surface distance and height difference, assuming altitude is in
            // meters. Example: 3000 m across and 4000 m up gives 5000 m. Equal altitudes reduce
            // this to the haversine distance.
            return sqrt(distanceOnPlane.inMeters.pow(2.0) + circumscribedDistance.pow(2.0)).meters
        }

    }
}
