/*
 * Adapts a guide Trip to the BasePositionableItem contract by forwarding each shown property and
 * method to the wrapped trip without change, so the wrapper holds no state of its own.
 */
package pl.norririo.treespot.commonModel.model.trip

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.trip.Trip

/**
 * As a data class with one property, equals, hashCode and copy depend only on the wrapped trip, so
 * two wrappers are equal exactly when their trips are.
 */
data class AppTrip(val trip: Trip) :
    BasePositionableItem {

    override val hasPosition: Boolean
        get() = trip.hasPosition

    override val id: ItemId
        get() = trip.id
    override val name: String
        get() = trip.name
    override val categoryId: Int
        get() = trip.categoryId
    override val position: LatLngAlt
        get() = trip.position
    override val wordsTable: List<String>
        get() = trip.wordsTable
    override val queryKey: String
        get() = trip.queryKey

    /**
     * Suspends while the trip reads its parameters from the given repository; nothing is cached
     * here, so each call reaches the trip again.
     */
    override suspend fun getParameters(repository: ParameterRepository): List<ParameterValue> {
        return trip.getParameters(repository)
    }

    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        return trip.getPhoto(size, noPhoto)
    }

    override fun hasPhoto(): Boolean {
        return trip.hasPhoto()
    }

    /**
     * Other is passed on as given, so a wrapper passed here is not unwrapped before the trip
     * compares against it.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return trip.equalsById(other)
    }
}
