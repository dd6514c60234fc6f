/*
 * Describes a place on the map with position, name, category, address and thumbnail, exposed
 * through the positionable and placement interfaces; photos are URLs built from the thumbnail or
 * category id.
 */
package pl.norririo.treespot.guideCommon.place

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Placementable

data class Place(
    override val id: ItemId,
    val latLngAlt: LatLngAlt,
    override val name: String,
    override val categoryId: Int,
    val thumbPhotoId: Int,
    override val address: String,
    override val postalCode: String,
    val city: String,
    private val customAttributes: Map<String, Any>? = null
) : BasePositionableItem, Placementable {

    /**
     * Null when no attributes were passed in.
     */
    val attributes: Map<String, Any>? get() = customAttributes

    override val position: LatLngAlt get() = latLngAlt

    override val cityName: String get() = city

    /**
     * Matches only another Place with the same id; other entity types never match.
     */
    override fun equalsById(other: IdentifiableEntity) = (other as? Place)?.id == id

    /**
     * A thumbPhotoId of 0 or less means no photo, so getPhoto returns noPhoto.
     */
    override fun hasPhoto() = thumbPhotoId > 0

    fun getCategoryPhoto(size: ImageSize): Photo = Photo.Url(UrlProvider.getCategoryIconUrl(categoryId, size))

    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo =
        if (hasPhoto()) Photo.Url(UrlProvider.getItemPictureUrl(thumbPhotoId, size)) else noPhoto
}
