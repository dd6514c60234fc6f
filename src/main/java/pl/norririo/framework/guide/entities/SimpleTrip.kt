/*
 * Defines a trip list entry that carries route length, duration in each direction and difficulty
 * on top of the shared simple-item fields, and can be sent through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order,
 * because the Parcel stores only values in sequence, not field names. The companion object builds
 * the sort options for trip lists, and getComparators returns all six in a fixed order. Equality
 * and hashing use only the inherited state and id.
 */
package pl.norririo.framework.guide.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.nanoseconds

import pl.norririo.framework.core_treespot_framework.collectionSort.CollectionComparator
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.guide.R
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem

data class SimpleTrip(override var id: Int,
                      var distance: Double = 0.0,
                      var duration: Duration = 0.minutes,
                      var reversed_duration: Duration = 0.minutes,
                      var difficulty : Int = 0,
                      override val distanceFromUser: String = "",
                      override var categoryId: Int = 0,
                      override var name: String = "",
                      override var address: String = "",
                      override var city: String = "",
                      override var recommended: Int = 0,
                      override val numberDistanceFromUser: Long = -1,
                      override var position: LatLng? = null,
                      override var photoId: Int = -1,
                      override var weight: Int = -1,
                      override val customAttributes: HashMap<String, Any?> = HashMap()) : AbstractSimpleItem() {

    override fun getItemName(): String = name

    override fun getItemLatitude(): Double = latitude
    override fun getItemLongitude(): Double = longitude

     /**
      * Delegates to the app settings with this trip's distance, category and id. The result is
      * returned and is not stored in duration.
      */
     fun calculateTripDuration() = TreespotApplication.settings.calculateTripDuration(distance, categoryId, id)

    /**
     * Converts to a plain SimpleItem. Distance, both durations and difficulty are dropped, and the
     * same customAttributes map instance is passed on.
     */
    fun asSimpleItem() =
        SimpleItem(
            id,
            categoryId,
            name,
            address,
            city,
            recommended,
            distanceFromUser,
            numberDistanceFromUser,
            position,
            photoId,
            weight,
            customAttributes
        )

    /**
     * An explicit equals in a data class replaces the generated one. So two trips with the same id
     * and equal base state are equal even when their distance or durations differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SimpleTrip) return false
        if (!super.equals(other)) return false

        if (id != other.id) return false

        return true
    }

    /**
     * Mixes in only id, matching the fields equals compares, so equal trips get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id
        return result
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleTrip> = object : Parcelable.Creator<SimpleTrip> {
            // Reads values in exactly the order writeToParcel writes them. Any change to one
            // method must be mirrored in the other, or later fields are read from the wrong bytes.
            override fun createFromParcel(`in`: Parcel): SimpleTrip {
                val id = `in`.readInt()
                val distance = `in`.readDouble()
                // Durations travel as whole nanoseconds in a Long. For example, 90.minutes is
                // written as 5400000000000 and read back as the same duration.
                val duration = `in`.readLong().nanoseconds
                val reversed_duration = `in`.readLong().nanoseconds
                val difficulty = `in`.readInt()
                // The cast throws if the parcel holds null here. The written defaults are empty
                // strings, not null.
                val distanceFromUser = `in`.readString() as String
                val categoryId = `in`.readInt()
                val name = `in`.readString() as String
                val address = `in`.readString() as String
                val city = `in`.readString() as String
                val recommended = `in`.readInt()
                val numberDistanceFromUser = `in`.readLong()
                val position = `in`.readParcelable<LatLng>(SimpleTrip::class.java.classLoader)
                val photoId = `in`.readInt()
                val weight = `in`.readInt()

                // The map is stored as a count followed by that many key/value pairs. The count
                // also presizes the HashMap.
                var size = `in`.readInt()
                val customAttributes = HashMap<String, Any?>(size)
                for (i in 0 until size) {
                    customAttributes[`in`.readString() as String] = `in`.readValue(SimpleTrip::class.java.classLoader)
                }
                return SimpleTrip(
                    id,
                    distance,
                    duration,
                    reversed_duration,
                    difficulty,
                    distanceFromUser,
                    categoryId,
                    name,
                    address,
                    city,
                    recommended,
                    numberDistanceFromUser,
                    position,
                    photoId,
                    weight,
                    customAttributes
                )
            }

            override fun newArray(size: Int): Array<SimpleTrip?> {
                return arrayOfNulls(size)
            }

        }
        /**
         * These comparators are created when the companion object is first initialised. Each one
         * looks up its label through TreespotApplication.application, so the application must
         * already exist by then.
         */
        val nameComparator: CollectionComparator<SimpleTrip> = CollectionComparator(
            TreespotApplication.application.getString(R.string.sort_by_name),
            1,
            false,
            AbstractSimpleItem::nameComparatorFunction
        )

        val lengthComparator: CollectionComparator<SimpleTrip> = CollectionComparator(
            TreespotApplication.application.getString(R.string.sort_by_length),
            2,
            false,
            AbstractSimpleItem::lengthComparatorFunction
        )

        val durationComparator: CollectionComparator<SimpleTrip> = CollectionComparator(
            TreespotApplication.application.getString(R.string.sort_by_duration),
            3,
            false,
            AbstractSimpleItem::durationComparatorFunction
        )

        val difficultyComparator: CollectionComparator<SimpleTrip> = CollectionComparator(
            TreespotApplication.application.getString(R.string.sort_by_difficulty),
            4,
            false,
            AbstractSimpleItem::difficultyComparatorFunction
        )

        /**
         * Unlike the others, this label is resolved only on first access to distanceComparator.
         */
        val distanceComparator: CollectionComparator<SimpleTrip> by lazy {
            CollectionComparator(
                TreespotApplication.application.getString(R.string.sort_by_distance),
                5,
                false,
                AbstractSimpleItem::distanceComparatorFunction
            )
        }

        val weightComparator: CollectionComparator<SimpleTrip> = CollectionComparator(
            TreespotApplication.application.getString(R.string.sort_by_weight),
            6,
            false,
            AbstractSimpleItem::weightComparatorFunction
        )
        /**
         * Builds a new list on each call, in the order name, length, duration, difficulty,
         * distance and weight.
         */
        fun getComparators(): List<CollectionComparator<SimpleTrip>> {
            val result: MutableList<CollectionComparator<SimpleTrip>> = ArrayList()
            result.add(nameComparator)
            result.add(lengthComparator)
            result.add(durationComparator)
            result.add(difficultyComparator)
            result.add(distanceComparator)
            result.add(weightComparator)
            return result
        }
    }

    /**
     * Zero means the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, p1: Int) {
        dest.writeInt(id)
        dest.writeDouble(distance)
        dest.writeLong(duration.inWholeNanoseconds)
        dest.writeLong(reversed_duration.inWholeNanoseconds)
        dest.writeInt(difficulty)
        dest.writeString(distanceFromUser)
        dest.writeInt(categoryId)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeString(city)
        dest.writeInt(recommended)
        dest.writeLong(numberDistanceFromUser)
        // Writes a null position as a null parcelable, which readParcelable returns as null.
        dest.writeParcelable(position, p1)
        dest.writeInt(photoId)
        dest.writeInt(weight)

        val size = customAttributes.size
        dest.writeInt(size)
        // Each value goes through writeValue, which throws a RuntimeException for types Parcel
        // cannot write.
        for (entry in customAttributes.entries) {
            dest.writeString(entry.key)
            dest.writeValue(entry.value)
        }

    }

    /**
     * Replaces the generated data-class string so that all constructor fields appear in
     * declaration order.
     */
    override fun toString(): String {
        return "SimpleTrip(id=$id, distance=$distance, duration=$duration, reversed_duration=$reversed_duration, difficulty=$difficulty, distanceFromUser=$distanceFromUser, categoryId=$categoryId, name=$name, address=$address, city=$city, recommended=$recommended, numberDistanceFromUser=$numberDistanceFromUser, position=$position, photoId=$photoId, weight=$weight, customAttributes=$customAttributes)"
    }

}
