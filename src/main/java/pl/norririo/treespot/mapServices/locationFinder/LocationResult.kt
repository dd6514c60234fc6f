package pl.norririo.treespot.mapServices.locationFinder

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng

/** A place that the OSM search service found: its name, the rest of its address and its position. */
@Serializable
data class LocationResult(
    val name: String,
    val subtitle: String,
    val iconUrl: String,
    val position: LatLng,
)
