/*
 * A photo marker tied to one trail segment by id, with its own trace and a minimum zoom.
 */
package pl.norririo.library.trailNetwork.model

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.presentationUtils.photo.Photo

data class TrailAnnotation(
    val segmentId: TrailSegment.Id,
    val trace: List<LatLng>,
    val photo: Photo,
    val minimumZoom: Int,
)
