/*
 * Wraps a serializable LocationResult as a positionable search result by mapping its name, icon
 * URL, subtitle and position onto the fields the search UI reads.
 */
package pl.norririo.componentMainMap.features.findRoute.osmSearchSource

import kotlinx.serialization.Serializable
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.PositionableSearchResult
import pl.norririo.treespot.mapServices.locationFinder.LocationResult

@Serializable
class OsmSearchResult(
    val locationResult: LocationResult
) : PositionableSearchResult() {
    override val hintText: Text = Text.String(locationResult.name)
    /**
     * Built on each read, unlike the name-based fields, which are fixed at construction.
     */
    override val icon: Photo get() = Photo.Url(locationResult.iconUrl)
    /**
     * An empty subtitle becomes null rather than an empty Text, so "" gives null.
     */
    override val subtitleText: Text?
        get() = locationResult.subtitle
            .takeIf { it.isNotEmpty() }
            ?.let { Text.String(it) }
    override val position: LatLng = locationResult.position
    override val queryKey: String = locationResult.name
    override val selectedResultText: Text = Text.String(locationResult.name)
}
