package pl.norririo.treespot.componentFavourites.model

import pl.norririo.treespot.guideCommon.item.ItemId

/** A favourite item of one of the kinds that the favourites screen lists. */
sealed class Favourite {
    class Observation(val placeId: ItemId) : Favourite()
    class Trip(val tripId: ItemId) : Favourite()
    class Event(val eventId: ItemId) : Favourite()
}
