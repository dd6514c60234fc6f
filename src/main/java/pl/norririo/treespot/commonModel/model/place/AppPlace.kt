/*
 * Wraps a guide-level Place so it can serve as a positionable, placeable app item. Every property
 * and method forwards to the wrapped place, so AppPlace keeps no state of its own. Because it is a
 * data class with place as its only property, equals and hashCode depend on place alone.
 */
package pl.norririo.treespot.commonModel.model.place

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.baseItem.Placementable
import pl.norririo.library.baseEntity.IdentifiableEntity

/**
 * The single-argument constructor lets callers convert lists with map(::AppPlace), as
 * AppEventRepositoryImpl does for related places.
 */
data class AppPlace(
    val place: Place
): BasePositionableItem, Placementable {

    override val position: LatLngAlt
        get() = place.position

    override val hasPosition: Boolean
        get() = place.hasPosition

    /**
     * Whether two items match by id is decided entirely by the wrapped place's own rule.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return place.equalsById(other)
    }

    override val address: String
        get() = place.address

    override val categoryId: Int
        get() = place.categoryId

    override val cityName: String
        get() = place.cityName

    override val id: ItemId
        get() = place.id

    override val name: String
        get() = place.name

    /**
     * This call suspends for as long as the wrapped place's lookup does, and the repository is
     * handed over untouched.
     */
    override suspend fun getParameters(repository: ParameterRepository): List<ParameterValue> {
        return place.getParameters(repository)
    }

    /**
     * noPhoto is passed through, so the wrapped place decides when the fallback image is returned.
     */
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        return place.getPhoto(size, noPhoto)
    }

    override val postalCode: String
        get() = place.postalCode

    override val queryKey: String
        get() = place.queryKey

    override val wordsTable: List<String>
        get() = place.wordsTable

    override fun hasPhoto(): Boolean {
        return place.hasPhoto()
    }
}
