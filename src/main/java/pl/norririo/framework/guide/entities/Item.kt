/*
 * Holds one guide entry (a place or an event with dates, contacts, location and categories) and
 * lets it cross Android component boundaries as a Parcelable. The Parcel constructor reads values
 * in exactly the order writeToParcel writes them, and CREATOR is how the platform reaches that
 * constructor. putItemToCalendar turns dateStart and dateEnd into a calendar-insert screen. equals
 * and hashCode both cover the same full set of constructor fields, so the two must be kept in step
 * when a field is added.
 */
package pl.norririo.framework.guide.entities

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.provider.CalendarContract
import android.provider.CalendarContract.Events

import com.google.android.gms.maps.model.LatLng

import java.util.Date

import pl.norririo.framework.guide.entities.abstractEntities.AbstractItem
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

data class Item(
    override var id: Int = 0,
    override var categoryId: Int = 0,
    override var parentId: Int = 0,
    override var position: LatLng? = null,
    override var postalCode: String = "",
    override var www: String = "",
    override var email: String = "",
    override var recommended: Int = 0,
    override var name: String = "",
    override var address: String = "",
    override var city: String = "",
    override var dateExpire: Date? = null,
    override var dateModify: Date? = null,
    override var dateAdd: Date? = null,
    override var phone: List<String> = emptyList(),
    override var description: String = "",
    override var categoryType: CategoryType = CategoryType.ERROR,
    override var isInPlanner: Boolean = false,
    override var dateEnd: Date? = null,
    override var dateStart: Date? = null,
    override var objectId: Int = 0,
    override var categoriesIds: List<ItemCategory> = emptyList(),
    override var facebook: String? = null,
    override var instagram: String? = null
) : AbstractItem(id), Parcelable
{
    override fun getItemName(): String = name

    // Returns the latitude property, not anything read from position; nothing in this class keeps
    // the two in agreement.
    override fun getItemLatitude(): Double = latitude

    override fun getItemLongitude(): Double = longitude

    // Reads the parcel in the writeToParcel order, so any change to either side must be made to
    // both at the same position. The non-null strings use !! because writeToParcel always writes
    // them from non-null fields. facebook and instagram may come back null. CategoryType.valueOf
    // throws if the written name is not a current enum constant.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable(Item::class.java.classLoader),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        parcel.createStringArrayList() as List<String>,
        parcel.readString()!!,
        CategoryType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        parcel.readInt(),
        mutableListOf<ItemCategory>().apply {
            // Reads a count first, then that many ItemCategory records. For example, a count of 2
            // makes two createFromParcel calls, and an empty list written as 0 yields an empty
            // list.
            repeat(parcel.readInt()) { add(ItemCategory.CREATOR.createFromParcel(parcel)) }
        },
        parcel.readString(),
        parcel.readString(),
    )

    // The write order here is the wire format that the Parcel constructor relies on. Nullable
    // dates are written with writeSerializable, which records a null that the reader casts back to
    // Date?.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(categoryId)
        parcel.writeInt(parentId)
        parcel.writeParcelable(position, flags)
        parcel.writeString(postalCode)
        parcel.writeString(www)
        parcel.writeString(email)
        parcel.writeInt(recommended)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeSerializable(dateExpire)
        parcel.writeSerializable(dateModify)
        parcel.writeSerializable(dateAdd)
        parcel.writeStringList(phone)
        parcel.writeString(description)
        parcel.writeString(categoryType.name)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isInPlanner) 1 else 0)
        parcel.writeSerializable(dateEnd)
        parcel.writeSerializable(dateStart)
        parcel.writeInt(objectId)
        // Each category is written inline with no type marker, so this size prefix is the only way
        // the reader knows how many ItemCategory records follow.
        parcel.writeInt(categoriesIds.size)
        categoriesIds.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(facebook)
        parcel.writeString(instagram)
    }

    // Returns 0: no special contents such as file descriptors are flagged for this parcel.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(parcel)
            }

            // Returns an array of nulls for the caller to fill.
            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Returns false and starts nothing when either date is null. Otherwise it launches the insert
    // screen and returns true. For example, a dateStart of 1000 ms and a dateEnd of 5000 ms become
    // begin and end extras of 1000 and 5000. Only the name is passed as the title; no address or
    // description is sent.
    fun putItemToCalendar(context: Context): Boolean {
        val startMillis = dateStart?.time
        val endMillis = dateEnd?.time

        return if (startMillis != null && endMillis != null) {
            // ACTION_INSERT on Events.CONTENT_URI opens a prefilled event editor rather than
            // writing to the calendar directly, so the user still has to confirm.
            val intent = Intent(Intent.ACTION_INSERT)
                .setData(Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
                .putExtra(Events.TITLE, name)
                .putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY)

            context.startActivity(intent)
            true
        } else {
            false
        }
    }


    // Lists every constructor field by name, in declaration order.
    override fun toString(): String {
        return "Item(id=$id, " +
                "categoryId=$categoryId, " +
                "parentId=$parentId, " +
                "position=$position, " +
                "postalCode=$postalCode, " +
                "www=$www, " +
                "email=$email, " +
                "recommended=$recommended, " +
                "name=$name, " +
                "address=$address, " +
                "city=$city, " +
                "dateExpire=$dateExpire, " +
                "dateModify=$dateModify, " +
                "dateAdd=$dateAdd, " +
                "phone=$phone, " +
                "description=$description, " +
                "categoryType=$categoryType, " +
                "isInPlanner=$isInPlanner, " +
                "dateEnd=$dateEnd, " +
                "dateStart=$dateStart, " +
                "objectId=$objectId, " +
                "categoriesIds=$categoriesIds, " +
                "facebook=$facebook, " +
                "instagram=$instagram)"
    }

    // Compares all 24 constructor fields one by one. Dates compare by millisecond value, and lists
    // compare element by element in order. Two items with the same id but any other differing
    // field are not equal.
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is Item) return false

        if (id != other.id) return false
        if (categoryId != other.categoryId) return false
        if (parentId != other.parentId) return false
        if (position != other.position) return false
        if (postalCode != other.postalCode) return false
        if (www != other.www) return false
        if (email != other.email) return false
        if (recommended != other.recommended) return false
        if (name != other.name) return false
        if (address != other.address) return false
        if (city != other.city) return false
        if (dateExpire != other.dateExpire) return false
        if (dateModify != other.dateModify) return false
        if (dateAdd != other.dateAdd) return false
        if (phone != other.phone) return false
        if (description != other.description) return false
        if (categoryType != other.categoryType) return false
        if (isInPlanner != other.isInPlanner) return false
        if (dateEnd != other.dateEnd) return false
        if (dateStart != other.dateStart) return false
        if (objectId != other.objectId) return false
        if (categoriesIds != other.categoriesIds) return false
        if (facebook != other.facebook) return false
        if (instagram != other.instagram) return false

        return true
    }

    // Folds each field into the result with the factor 31, and nullable fields contribute 0 when
    // null. For example, id 1 and categoryId 2 give 31*1+2 = 33 after the second step. Int
    // overflow wraps silently, which does not matter for a hash.
    override fun hashCode(): Int {
        var result: Int = id
        result = 31 * result + categoryId
        result = 31 * result + parentId
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + postalCode.hashCode()
        result = 31 * result + www.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + recommended
        result = 31 * result + name.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + (dateExpire?.hashCode() ?: 0)
        result = 31 * result + (dateModify?.hashCode() ?: 0)
        result = 31 * result + (dateAdd?.hashCode() ?: 0)
        result = 31 * result + phone.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + categoryType.hashCode()
        // Maps the Boolean to 1 or 0, matching how isInPlanner is compared in equals.
        result = 31 * result + (if (isInPlanner) 1 else 0)
        result = 31 * result + (dateEnd?.hashCode() ?: 0)
        result = 31 * result + (dateStart?.hashCode() ?: 0)
        result = 31 * result + objectId
        result = 31 * result + categoriesIds.hashCode()
        result = 31 * result + (facebook?.hashCode() ?: 0)
        result = 31 * result + (instagram?.hashCode() ?: 0)
        return result
    }
}
