/*
 * Converts an Android platform Location into the library's own Location model, copying its
 * coordinates, altitude, speed and bearing.
 */
package pl.norririo.library.navigationViewLibrary

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.speed.metersPerSecond

object AndroidLocationMapper {


    fun map(location: android.location.Location): pl.norririo.library.location.model.Location {
        // Speed is wrapped as meters per second, the unit Android reports it in, and the bearing
        // goes into angle as it is.
        return pl.norririo.library.location.model.Location(
            position = LatLngAlt.create(
                latitude = location.latitude,
                longitude = location.longitude,
                altitude = location.altitude,
            ),
            speed = location.speed.metersPerSecond,
            angle = location.bearing,
        )
    }

}
