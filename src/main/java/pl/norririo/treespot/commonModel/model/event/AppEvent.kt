/*
 * Wraps a shared Event so it can act as a positionable event and as a placementable item in the
 * app model. Every property and method reads from or calls the wrapped event each time it is used,
 * so nothing is cached and the values always match the event. Because this is a data class with
 * one property, its equality and hashing come only from the wrapped event.
 */
package pl.norririo.treespot.commonModel.model.event

import java.util.Date

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.event.BasePositionableEvent
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.baseItem.Placementable

data class AppEvent(
    val event: Event
) : BasePositionableEvent, Placementable {

    /**
     * This getter makes no hasPosition check of its own and returns whatever position the event
     * reports.
     */
    override val position: LatLngAlt
        get() {
            return event.position
        }

    override val hasPosition: Boolean
        get() {
            return event.hasPosition
        }

    override fun createEndTimeString(): String {
        return event.createEndTimeString()
    }

    override fun createStartTimeString(): String {
        return event.createStartTimeString()
    }

    /**
     * Identity comparison is left to the wrapped event. The other entity is passed as it is and is
     * not unwrapped if it is itself an AppEvent.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return event.equalsById(other)
    }

    override val address: String?
        get() {
            return event.address
        }

    override val categoryId: Int
        get() {
            return event.categoryId
        }

    override val cityName: String?
        get() {
            return event.cityName
        }

    override val endDate: Date
        get() {
            return event.endDate
        }

    override val id: ItemId
        get() {
            return event.id
        }

    override val name: String?
        get() {
            return event.name
        }

    /**
     * Suspends while the event's own parameter lookup runs, using the repository the caller passes
     * in.
     */
    override suspend fun getParameters(repository: ParameterRepository): List<ParameterValue> {
        return event.getParameters(repository)
    }

    /**
     * The noPhoto fallback is passed straight to the event, which decides when to return it.
     */
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        return event.getPhoto(size, noPhoto)
    }

    override val postalCode: String?
        get() {
            return event.postalCode
        }

    override val queryKey: String
        get() {
            return event.queryKey
        }

    override val startDate: Date
        get() {
            return event.startDate
        }

    override val wordsTable: List<String>
        get() {
            return event.wordsTable
        }

    override fun hasPhoto(): Boolean {
        return event.hasPhoto()
    }
}
