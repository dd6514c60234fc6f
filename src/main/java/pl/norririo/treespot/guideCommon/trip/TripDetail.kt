/*
 * Everything a trip's detail screen shows, bundled as one immutable value: the trip, its
 * description, trace, photos, places, multimedia, favourite flag and parameters. It also holds the
 * add and modify dates, either of which may be null.
 */
package pl.norririo.treespot.guideCommon.trip

import java.util.Date
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

data class TripDetail(
    val trip: Trip,
    val description: HtmlDescription,
    val tripTrace: TripTrace,
    val photos: List<PhotoWithDescription>,
    val places: List<Place>,
    val multimedia: List<ItemMultimedia>,
    val isInFavourites: Boolean,
    val dateAdd: Date?,
    val dateModify: Date?,
    val params: List<ParameterValue>
)
