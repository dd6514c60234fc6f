/*
 * A trip as listed in the guide: its position, name, category, thumbnail, length, time and
 * difficulty, with optional extra attributes. It also gives photo URLs built from its ids.
 */
package pl.norririo.treespot.guideCommon.trip

import kotlin.time.Duration
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty

data class Trip(
    override val id: ItemId,
    override val position: LatLngAlt,
    override val name: String,
    override val categoryId: Int,
    val thumbPhotoId: Int,
    val distance: Distance,
    val duration: Duration,
    val difficulty: TripDifficulty,
    private val customAttributes: Map<String, Any>? = null
) : BasePositionableItem {

    /**
     * A read-only view of the custom attributes. It is null when the trip was built without them.
     */
    val attributes: Map<String, Any>? get() = customAttributes

    /**
     * Matches only another Trip with the same id. All other fields are ignored, and any other
     * entity type never matches.
     */
    override fun equalsById(other: IdentifiableEntity) = (other as? Trip)?.id == id

    /**
     * A thumbPhotoId of zero or below means that the trip has no photo.
     */
    override fun hasPhoto() = thumbPhotoId > 0

    /**
     * For example, thumbPhotoId 0 returns noPhoto unchanged, while 42 returns a URL for picture 42
     * at the requested size.
     */
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo =
        if (hasPhoto()) Photo.Url(UrlProvider.getItemPictureUrl(thumbPhotoId, size)) else noPhoto

    /**
     * Always returns the category icon URL, whether or not the trip has a photo.
     */
    fun getCategoryPhoto(size: ImageSize): Photo.Url = Photo.Url(UrlProvider.getCategoryIconUrl(categoryId, size))
}
