/*
 * Holds one event's dates, labels, distance, map position, photo id and free-form attributes, and
 * lets Android pass it between components as a Parcelable. writeToParcel writes every field in a
 * fixed order, and Creator reads them back in that same order to rebuild the object. The companion
 * object exposes CREATOR and builds the sort options for event lists: by name, by start date and
 * by numeric distance.
 */
package pl.norririo.framework.guide.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import java.util.Date
import pl.norririo.framework.core_treespot_framework.collectionSort.CollectionComparator
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.guide.R
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem

data class SimpleEvent(
    override var id: Int,
    var dateStart: Date? = null,
    var dateEnd: Date? = null,
    var stringDateStart: String = "",
    var stringDateEnd: String = "",
    override val distanceFromUser: String = "",
    override var categoryId: Int = 0,
    override var name: String = "",
    override var address: String = "",
    override var recommended: Int = 0,
    override val numberDistanceFromUser: Long = -1,
    override var position: LatLng? = null,
    override var photoId: Int = -1,
    @Transient
    override val customAttributes: HashMap<String, Any?> = HashMap()
) : AbstractSimpleItem() {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleEvent) return false
        // Two events are equal only when the superclass check passes and their ids match. hashCode
        // mixes the same two parts, so equal events hash alike.
        if (!super.equals(other)) return false

        return id == other.id
    }

    override fun getItemName(): String = name
    override fun getItemLatitude(): Double = latitude
    override fun getItemLongitude(): Double = longitude

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // The write order here must exactly mirror the read order in createFromParcel, because a
        // Parcel has no field names and any mismatch shifts every later read.
        parcel.writeInt(id)
        parcel.writeSerializable(dateStart)
        parcel.writeSerializable(dateEnd)
        parcel.writeString(stringDateStart)
        parcel.writeString(stringDateEnd)
        parcel.writeString(distanceFromUser)
        parcel.writeInt(categoryId)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeInt(recommended)
        parcel.writeLong(numberDistanceFromUser)
        parcel.writeParcelable(position, flags)
        parcel.writeInt(photoId)
        // The map is written as its size followed by key/value pairs. Parcel.writeValue throws if
        // a value's type is not one it supports.
        customAttributes.let {
            parcel.writeInt(it.size)
            it.forEach {
                parcel.writeString(it.key)
                parcel.writeValue(it.value)
            }
        }

    }

    class Creator : Parcelable.Creator<SimpleEvent> {
        override fun createFromParcel(parcel: Parcel): SimpleEvent {

            val id = parcel.readInt()
            // readSerializable returns null when null was written, so the nullable cast keeps
            // unset dates as null.
            val dateStart = parcel.readSerializable() as Date?
            val dateEnd = parcel.readSerializable() as Date?
            val stringDateStart = parcel.readString()!!
            val stringDateEnd = parcel.readString()!!
            val distanceFromUser = parcel.readString()!!
            val categoryId = parcel.readInt()
            val name = parcel.readString()!!
            val address = parcel.readString()!!
            val recommended = parcel.readInt()
            val numberDistanceFromUser = parcel.readLong()
            val position = parcel.readParcelable<LatLng>(SimpleEvent::class.java.classLoader)
            val photoId = parcel.readInt()

            // The count read here drives the loop. A count of 0 yields an empty map, and each pass
            // reads a key and then its value, matching the write loop.
            val size = parcel.readInt()
            val customAttributes = HashMap<String, Any?>(size)
            for (i in 0 until size) {
                customAttributes[parcel.readString()!!] = parcel.readValue(SimpleEvent::class.java.classLoader)
            }

            return SimpleEvent(
                id,
                dateStart,
                dateEnd,
                stringDateStart,
                stringDateEnd,
                distanceFromUser,
                categoryId,
                name,
                address,
                recommended,
                numberDistanceFromUser,
                position,
                photoId,
                customAttributes
            )
        }

        override fun newArray(size: Int): Array<SimpleEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleEvent> = Creator()

        /**
         * A fresh list is built on each call, with labels taken from string resources. This needs
         * TreespotApplication.application to be set first.
         */
        fun getComparators(): List<CollectionComparator<SimpleEvent>> {
            val comparators = ArrayList<CollectionComparator<SimpleEvent>>()
            val comparator: (SimpleEvent, SimpleEvent) -> Int = { first, second -> first.name.compareTo(second.name) }
            comparators.add(CollectionComparator<SimpleEvent>(TreespotApplication.application.getString(R.string.name), 1, false, comparator))
            // compareValues orders a null start date before any real date, so undated events come
            // first in ascending order.
            comparators.add(CollectionComparator<SimpleEvent>(TreespotApplication.application.getString(R.string.date), 2, false) { first, second -> compareValues(first.dateStart, second.dateStart) })
            // Distance defaults to -1, so events with no computed distance sort ahead of, say, one
            // at 250.
            comparators.add(CollectionComparator<SimpleEvent>(TreespotApplication.application.getString(R.string.length), 3, false) { first, second -> first.numberDistanceFromUser.compareTo(second.numberDistanceFromUser) })
            return comparators
        }
    }
}
