/*
 * Immutable state of the favourites list screen, always rebuilt through copy by
 * FavouritesListViewResult; the defaults describe an idle PLACE screen with no items.
 */
package pl.norririo.treespot.componentFavourites.model.viewData

import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.componentFavourites.model.FavouritesSettings.FavouriteType

data class FavouritesListViewState(
    val showSuccess: Boolean = false,
    val showLoading: Boolean = false,
    val showEmpty: Boolean = false,
    val showError: Boolean = false,
    val type: FavouriteType = FavouriteType.PLACE,
    val trips: List<AppTrip> = emptyList(),
    val places: List<AppPlace> = emptyList(),
    val events: List<AppEvent> = emptyList()
) {
    /**
     * This is recomputed on each read rather than stored. Events are not counted, so a state
     * holding only events hides the map button.
     */
    val showButtonMap get() = trips.isNotEmpty() || places.isNotEmpty()
}
