/*
 * Holds the full detail of a place: its AppPlace plus description, contacts, categories,
 * multimedia, related trips, dates and parameters. Contact, multimedia, date and parameter fields
 * implement the shared item interfaces directly. Naming, address, position and photo members
 * forward to the wrapped place. The video accessors scan the multimedia list again on every read.
 */
package pl.norririo.treespot.commonModel.model.place

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.Multimediable
import pl.norririo.treespot.guideCommon.item.Parametrized
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.Detailed
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Placementable
import pl.norririo.treespot.treespotCommon.baseItem.Www
import java.util.Date

/**
 * Only dateAdd and dateModify may be null. Every list is non-null, so an empty list means there
 * are no categories, media, trips or parameters.
 */
data class AppPlaceDetail(
    val place: AppPlace,
    val description: HtmlDescription,
    val isRecommended: Boolean,
    override val www: Www,
    override val email: EmailAddress,
    override val numbers: PhoneNumbers,
    val parentId: ItemId,
    val isFavourite: Boolean,
    val inCategories: List<Category.Child>,
    override val multimedia: List<ItemMultimedia>,
    val relatedTrips: List<AppTrip>,
    override val dateAdd: Date?,
    override val dateModify: Date?,
    override val params: List<ParameterValue>
): Photographed, Named, Detailed, Placementable, Dated, Parametrized, Multimediable {

    /**
     * Filters multimedia on each access and returns the first Youtube entry in list order, or null
     * if there is none. For example, [photo, youtubeA, youtubeB] yields youtubeA.
     */
    val video: ItemMultimedia.ScaledPhoto.Youtube?
        get() = multimedia.filterIsInstance<ItemMultimedia.ScaledPhoto.Youtube>().firstOrNull()

    /**
     * Reads video, so each check repeats the multimedia scan.
     */
    val hasVideo: Boolean
        get() = video != null

    override val address: String
        get() = place.address

    override val cityName: String
        get() = place.cityName

    override val hasPosition: Boolean
        get() = place.hasPosition

    override val name: String
        get() = place.name

    /**
     * The photo comes from the wrapped place, not from the multimedia list held here.
     */
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        return place.getPhoto(size, noPhoto)
    }

    override val position: LatLngAlt
        get() = place.position

    override val postalCode: String
        get() = place.postalCode

    override val wordsTable: List<String>
        get() = place.wordsTable

    override fun hasPhoto(): Boolean {
        return place.hasPhoto()
    }
}
