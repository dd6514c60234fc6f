/*
 * Builds the favourites list screen state by turning each loading outcome into a copy of the
 * previous FavouritesListViewState, so results can be folded one after another. Loading and Error
 * change only the status flags and keep every list. Each Loaded result replaces one list and
 * switches type to match. FavouritesChanged then prunes all three lists against the current
 * favourite ids and reads type to decide whether the screen is empty.
 */
package pl.norririo.treespot.componentFavourites.model.viewData

import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.componentFavourites.model.FavouritesSettings.FavouriteType

internal sealed class FavouritesListViewResult : ViewResult<FavouritesListViewState> {
    object Loading : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            // showEmpty is not reset here, so a previous empty flag stays set while loading runs.
            return lastState.copy(
                showSuccess = false,
                showLoading = true,
                showError = false
            )
        }
    }

    class FavouritesChanged(val ids: List<Int>) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            // Keep only the items whose ids are still among the favourites
            val places = lastState.places.filter { ids.contains(it.id.rawValue) }
            // All three lists are pruned, not just the visible type, so switching type later does
            // not show removed favourites.
            val trips = lastState.trips.filter { ids.contains(it.id.rawValue) }
            val events = lastState.events.filter { ids.contains(it.id.rawValue) }

            // For example, type TRIP, ids [3] and trips with ids [3, 5] leaves trips [3], so empty
            // is false; with ids [] it is true. The when has no else, so a new FavouriteType
            // constant needs a branch here.
            val empty: Boolean = when (lastState.type) {
                FavouriteType.PLACE -> places.isEmpty()
                FavouriteType.TRIP -> trips.isEmpty()
                FavouriteType.EVENT -> events.isEmpty()
            }

            return lastState.copy(
                showSuccess = true,
                showLoading = false,
                showEmpty = empty,
                showError = false,
                trips = trips,
                places = places,
                events = events
            )
        }
    }

    class TripsLoaded(val trips: List<AppTrip>) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            // Only trips is replaced; places and events keep their earlier contents.
            return lastState.copy(
                showSuccess = true,
                showLoading = false,
                showEmpty = trips.isEmpty(),
                showError = false,
                type = FavouriteType.TRIP,
                trips = trips
            )
        }
    }

    object Error : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            // showEmpty and the lists are kept, so the data shown before the error is still in the
            // state.
            return lastState.copy(
                showSuccess = false,
                showLoading = false,
                showError = true
            )
        }
    }

    class PlacesLoaded(val places: List<AppPlace>) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            return lastState.copy(
                showSuccess = true,
                showLoading = false,
                showEmpty = places.isEmpty(),
                showError = false,
                type = FavouriteType.PLACE,
                places = places
            )
        }
    }

    class EventsLoaded(val events: List<AppEvent>) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            return lastState.copy(
                showSuccess = true,
                showLoading = false,
                showEmpty = events.isEmpty(),
                showError = false,
                type = FavouriteType.EVENT,
                events = events
            )
        }
    }
}
