/*
 * Holds a place's full detail as a regular class, so it has no generated equals, copy or toString.
 * Six constructor parameters are not kept as properties under their own names; each is copied once
 * at construction into a property below.
 */
package pl.norririo.treespot.guideCommon.place

import java.util.Date
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.socials.Socials
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

// A place with all that its detail screen shows. Built under the names its repository writes,
// read under the names of the app model (numbers, parentId, isFavourite ...).
class PlaceDetail(
    val place: Place,
    val description: HtmlDescription,
    val isRecommended: Boolean,
    val www: Www,
    val email: EmailAddress,
    phoneNumber: PhoneNumbers,
    sourceCategoryId: ItemId,
    isInPlanner: Boolean,
    categories: List<Category.Child>,
    val multimedia: List<ItemMultimedia>,
    tripsRelatedToItem: List<Trip>,
    val dateAdd: Date?,
    val dateModify: Date?,
    parameters: List<ParameterValue>,
    val socials: Socials,
    val ugcInfo: Any? = null
) {
    /**
     * Each of these six is fixed at construction; changing one needs a new PlaceDetail.
     */
    val numbers = phoneNumber
    /**
     * Keeps the ItemId type of sourceCategoryId even though Place.categoryId is an Int.
     */
    val parentId = sourceCategoryId
    val isFavourite = isInPlanner
    val inCategories = categories
    val relatedTrips = tripsRelatedToItem
    val params = parameters
}
