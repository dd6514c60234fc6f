/*
 * Turns search results into MapRoutePoi markers that all share the group "searchPois". App places
 * are looked up by id in the place repository and built by PoiFactory. OSM results are built
 * directly from their own name, icon and position.
 */
package pl.norririo.componentMainMap.features.welcome

import kotlin.random.Random
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.features.findRoute.osmSearchSource.OsmSearchResult
import pl.norririo.componentMainMap.features.map.pois.PoiFactory
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.kotlinUtils.id.id
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace

class SearchResultMapPoiConverter(
    private val appPlaceRepository: AppPlaceRepository,
    private val parameterRepository: ParameterRepository,
) {

    /**
     * Every point built here gets this group, so search markers can be handled as one set.
     */
    private val group = "searchPois"

    /**
     * Returns null when the repository has no place for the result's id, so unknown ids yield no
     * marker.
     */
    suspend fun convert(searchResult: SearchResultPlace): MapRoutePoi? {
        val id = searchResult.id
        val place = appPlaceRepository.getPlace(id)
        return if (place != null) {
            PoiFactory.from(place, group)
        } else {
            null
        }
    }

    /**
     * Each call draws a new random UUID, so converting the same OSM result twice gives two points
     * with different identifiers. The OSM icon serves as both category and marker image, with the
     * generic marker drawable as the photo.
     */
    suspend fun convert(osmPoi: OsmSearchResult): MapRoutePoi {
        return MapRoutePoi(
            identifier = MapRoutePoi.Id.UUID(id(Random)),
            name = osmPoi.locationResult.name,
            categoryPhoto = osmPoi.icon,
            photo = Photo.Resource(R.drawable.marker),
            markerPhoto = osmPoi.icon,
            position = osmPoi.position,
            group = group
        )
    }
}
