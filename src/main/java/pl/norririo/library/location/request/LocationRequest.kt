/*
 * Describes a location request by accuracy and minimum displacement, plus an open key-value map
 * that extension properties write through add and read through additionalData.
 */
package pl.norririo.library.location.request

import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

data class LocationRequest(
    val accuracy: LocationRequestAccuracy,
    /**
     * Set the minimum displacement between location updates
     */
    val minDisplacement: Distance
) {
    private val mutableData = mutableMapOf<String, Any>()
    /**
     * A read-only view of the same map, so later add calls show through it.
     */
    val additionalData = mutableData as Map<String, Any>

    fun add(key: String, value: Any) {
        mutableData[key] = value
    }

    /**
     * The extra data counts toward equality and hash, so requests with different extension
     * settings are matched to different providers.
     */
    override fun equals(other: Any?): Boolean =
        other is LocationRequest && accuracy == other.accuracy &&
            minDisplacement == other.minDisplacement && mutableData == other.mutableData

    override fun hashCode(): Int =
        31 * (31 * accuracy.hashCode() + minDisplacement.hashCode()) + mutableData.hashCode()

    companion object {
        fun default() = LocationRequest(
            accuracy = LocationRequestAccuracy.BALANCED_ACCURACY,
            minDisplacement = 0.meters
        )
    }
}
