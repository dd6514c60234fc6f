/*
 * Trip is an AbstractItem that adds route figures (distance, forward and reversed duration,
 * difficulty) and a params map, and it implements Parcelable by hand. writeToParcel writes its own
 * constructor fields first, then the inherited item fields, then params, and CREATOR reads them
 * back in exactly that order. The two lists must stay in lockstep, because adding, removing or
 * reordering one field shifts every later read. Durations travel as ISO strings, booleans as ints,
 * the category type by name, and dates and params through Java serialization.
 */
package pl.norririo.framework.guide.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import java.util.Date
import java.util.HashMap

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

import pl.norririo.framework.guide.entities.abstractEntities.AbstractItem
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

class Trip(override var id: Int,
                var distance: Double = 0.0,
                var duration: Duration = 0.minutes,
                var reversed_duration: Duration = 0.minutes,
                var difficulty : Int = 0)  : AbstractItem() {

    override fun getItemName(): String = name
    override fun getItemLatitude(): Double = latitude

    override fun getItemLongitude(): Double = longitude

    /**
     * A val that starts empty, so createFromParcel fills it with putAll after construction instead
     * of assigning it.
     */
    val params = HashMap<String, Pair<Int, String>>()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Trip> = object : Parcelable.Creator<Trip> {
            override fun createFromParcel(`in`: Parcel): Trip {
                val id = `in`.readInt()
                val distance = `in`.readDouble()
                // For example, 15 minutes is written as "PT15M" and parsed back to 15 minutes. A
                // null string fails on !!.
                val duration = Duration.parseIsoString(`in`.readString()!!)
                val reversed_duration = Duration.parseIsoString(`in`.readString()!!)
                val difficulty = `in`.readInt()
                // Only the five constructor fields can be passed as arguments. The inherited
                // fields are set inside apply, in the same order writeToParcel writes them,
                // starting at categoryId.
                return Trip(
                    id,distance, duration,reversed_duration, difficulty
                ).apply {
                    categoryId = `in`.readInt()
                    parentId = `in`.readInt()
                    // The LatLng class loader is passed so that the framework can rebuild the
                    // position object.
                    position = `in`.readParcelable(LatLng::class.java.classLoader)
                    postalCode = `in`.readString()!!
                    www = `in`.readString()!!
                    email = `in`.readString()!!
                    recommended = `in`.readInt()
                    name = `in`.readString()!!
                    address = `in`.readString()!!
                    city = `in`.readString()!!
                    postCity = `in`.readString()!!
                    dateExpire = `in`.readSerializable() as Date?
                    dateModify = `in`.readSerializable() as Date?
                    dateAdd = `in`.readSerializable() as Date?
                    phone = `in`.createStringArrayList()!!
                    description = `in`.readString()!!
                    // Pairs with writing categoryType.name. valueOf throws
                    // IllegalArgumentException if the name matches no constant.
                    categoryType = CategoryType.valueOf(`in`.readString()!!)
                    createdByUserId = `in`.readInt()
                    // Any nonzero value reads as true, which matches the 1 or 0 written for
                    // isInPlanner.
                    isInPlanner = `in`.readInt() != 0
                    dateEnd = `in`.readSerializable() as Date?
                    dateStart = `in`.readSerializable() as Date?
                    objectId = `in`.readInt()
                    // Rebuilds each element with ItemCategory.CREATOR, which mirrors
                    // writeTypedList(categoriesIds).
                    categoriesIds = `in`.createTypedArrayList(ItemCategory.CREATOR)!!
                    facebook = `in`.readString()
                    instagram = `in`.readString()
                    photoId = `in`.readInt()
                    weight = `in`.readInt()
                    // The whole map is serialized as one object. Kotlin's Pair is Serializable, so
                    // each entry's Int and String come back intact.
                    params.putAll(`in`.readSerializable() as HashMap<String, Pair<Int, String>>)
                }
            }

            override fun newArray(size: Int): Array<Trip?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags in p1 are passed on unchanged to the nested LatLng.
     */
    override fun writeToParcel(dest: Parcel, p1: Int) {
        dest.writeInt(id)
        dest.writeDouble(distance)
        dest.writeString(duration.toIsoString())
        dest.writeString(reversed_duration.toIsoString())
        dest.writeInt(difficulty)
        dest.writeInt(categoryId)
        dest.writeInt(parentId)
        dest.writeParcelable(position, p1)
        dest.writeString(postalCode)
        dest.writeString(www)
        dest.writeString(email)
        dest.writeInt(recommended)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeString(city)
        dest.writeString(postCity)
        dest.writeSerializable(dateExpire)
        dest.writeSerializable(dateModify)
        dest.writeSerializable(dateAdd)
        dest.writeStringList(phone)
        dest.writeString(description)
        dest.writeString(categoryType.name)
        dest.writeInt(createdByUserId)
        dest.writeInt(if (isInPlanner) 1 else 0)
        dest.writeSerializable(dateEnd)
        dest.writeSerializable(dateStart)
        dest.writeInt(objectId)
        dest.writeTypedList(categoriesIds)
        dest.writeString(facebook)
        dest.writeString(instagram)
        dest.writeInt(photoId)
        dest.writeInt(weight)
        dest.writeSerializable(params)
    }
}
