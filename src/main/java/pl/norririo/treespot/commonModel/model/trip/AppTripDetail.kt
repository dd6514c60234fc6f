/*
 * Bundles a trip with the loaded detail data shown for it: description, trace, gallery photos,
 * places, multimedia, favourite flag, dates and parameters. Name, position, search words and main
 * photo are read through the wrapped AppTrip, while dates and parameters come from the
 * constructor.
 */
package pl.norririo.treespot.commonModel.model.trip

import java.util.Date
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.Parametrized
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.trip.TripTrace
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Positionable
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

data class AppTripDetail(
    val trip: AppTrip,
    val description: HtmlDescription,
    val tripTrace: TripTrace,
    val photos: List<PhotoWithDescription>,
    val places: List<AppPlace>,
    val multimedia: List<ItemMultimedia>,
    val isInFavourites: Boolean,
    override val dateAdd: Date?,
    override val dateModify: Date?,
    override val params: List<ParameterValue>,
) : Photographed,
    Named,
    Positionable,
    Dated,
    Parametrized {

    /**
     * Both counts are set once at construction and are not constructor parameters, so they stay
     * out of equals and hashCode; copy recomputes them from the new lists.
     */
    val photosCount = photos.size
    val placesCount = places.size

    /**
     * Position state comes from the trip, not from tripTrace, so a trace can exist while this is
     * false.
     */
    override val hasPosition: Boolean
        get() = trip.hasPosition

    override val name: String
        get() = trip.name

    /**
     * The main photo is the trip's own and does not depend on the photos gallery list, which may
     * be empty.
     */
    override fun hasPhoto(): Boolean {
        return trip.hasPhoto()
    }

    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        return trip.getPhoto(size, noPhoto)
    }

    override val position: LatLngAlt
        get() = trip.position

    override val wordsTable: List<String>
        get() = trip.wordsTable
}
