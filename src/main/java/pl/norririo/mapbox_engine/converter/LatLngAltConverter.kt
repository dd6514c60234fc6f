/*
 * Converts coordinates and bounds between the library's latitude/longitude types and Mapbox's
 * LatLng and LatLngBounds.
 */
package pl.norririo.mapbox_engine.converter

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds

internal fun pl.norririo.library.latLngAlt.LatLng.toMapboxLatLng(): LatLng = LatLng(this.latitude, this.longitude)

internal fun LatLng.toLatLngAlt(): LatLngAlt = (BaseLatLngAlt(this.latitude, this.longitude))

internal fun LatLng.toLatLng(): pl.norririo.library.latLngAlt.LatLng = pl.norririo.library.latLngAlt.LatLng.create(this.latitude, this.longitude)

/**
 * LatLngBounds.from takes north, east, south and west, in that order, taken here from the
 * north-east and south-west corners.
 */
internal fun MapBounds.toLatLngBounds(): LatLngBounds = LatLngBounds.from(
    this.northEastLatLngAlt.latitude,
    this.northEastLatLngAlt.longitude,
    this.southWestLatLngAlt.latitude,
    this.southWestLatLngAlt.longitude,
)

/**
 * fromOrNull takes the south and north latitudes, then the south-west and north-east longitudes;
 * the !! throws if it yields null.
 */
internal fun LatLngBounds.toMapBounds(): MapBounds = MapBounds.fromOrNull(
    this.southWest.latitude, this.northEast.latitude,
    this.southWest.longitude, this.northEast.longitude,
)!!
