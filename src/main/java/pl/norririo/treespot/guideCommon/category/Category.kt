/*
 * Models the guide's categories as a sealed pair: a Child points to its parent by id, a Parent
 * holds its Child list, and either builds its icon as a URL from its own id.
 */
package pl.norririo.treespot.guideCommon.category

import kotlinx.serialization.Serializable
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

// A category of the guide: a parent groups children, and items belong to children.
sealed class Category {
    abstract val id: Int
    abstract val name: String
    abstract val type: CategoryType

    fun getIconPhoto(size: ImageSize): Photo = Photo.Url(UrlProvider.getCategoryIconUrl(id, size))

    /**
     * Only Child is serializable, which lets ItemModifier.Category carry it.
     */
    @Serializable
    data class Child(
        override val id: Int,
        override val name: String,
        override val type: CategoryType,
        val parentId: Int
    ) : Category()

    data class Parent(
        override val id: Int,
        override val name: String,
        override val type: CategoryType,
        val children: List<Child>
    ) : Category()
}
