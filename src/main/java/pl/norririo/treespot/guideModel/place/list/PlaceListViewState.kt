/*
 * Places the list shows, and whether the map button is visible.
 */
package pl.norririo.treespot.guideModel.place.list

import pl.norririo.treespot.commonModel.model.place.AppPlace

data class PlaceListViewState(
    val places: List<AppPlace> = emptyList(),
    val showMapButton: Boolean = true,
)
