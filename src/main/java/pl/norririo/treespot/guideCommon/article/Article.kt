/*
 * Describes a guide article item: its id, name and category, a thumbnail photo id and optional
 * custom attributes. Its helpers build photo URLs through UrlProvider.
 */
package pl.norririo.treespot.guideCommon.article

import java.util.Date
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.DATE_ADD

data class Article(
    override val id: ItemId,
    override val name: String,
    override val categoryId: Int,
    val thumbPhotoId: Int,
    private val customAttributes: Map<String, Any>? = null
) : BaseItem {

    val attributes: Map<String, Any>? get() = customAttributes

    // Kept by a list that reads item.date_add (putDateAdd)
    val dateAdd: Date? get() = customAttributes?.get(DATE_ADD) as? Date

    /**
     * Matches on id only, while the data class equals also compares name, category, photo id and
     * attributes. A non-Article gives false.
     */
    override fun equalsById(other: IdentifiableEntity) = (other as? Article)?.id == id

    fun getCategoryPhoto(size: ImageSize): Photo.Url = Photo.Url(UrlProvider.getCategoryIconUrl(categoryId, size))

    /**
     * A thumbPhotoId of 0 or below means there is no photo, and getPhoto then returns noPhoto
     * instead.
     */
    override fun hasPhoto() = thumbPhotoId > 0

    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo =
        if (hasPhoto()) Photo.Url(UrlProvider.getItemPictureUrl(thumbPhotoId, size)) else noPhoto
}
