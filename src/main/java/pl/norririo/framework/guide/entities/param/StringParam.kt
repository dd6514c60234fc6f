/*
 * Holds a string parameter value for an item as a parcelable Entity whose Entity id is paramId,
 * with no separate id.
 */
package pl.norririo.framework.guide.entities.param

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.library.baseEntity.Entity

/**
 * paramId is a val because it also serves as the Entity id. itemId and value can still change
 * after construction.
 */
data class StringParam(val paramId: Int = -1, var itemId: Int = -1, var value: String = "") : Entity(paramId), Parcelable {

    /**
     * Two StringParams with the same paramId but different itemId or value are unequal, even
     * though their Entity ids match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringParam) return false

        if (paramId != other.paramId) return false
        if (itemId != other.itemId) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = paramId
        result = 31 * result + itemId
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "StringParam(paramId=$paramId, itemId=$itemId, value=$value)"
    }

    override fun describeContents() = 0

    /**
     * The order paramId, itemId, value must match createFromParcel. value is non-null, so the !!
     * on read does not fail for data written here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(paramId)
        parcel.writeInt(itemId)
        parcel.writeString(value)
    }

    class Creator : Parcelable.Creator<StringParam> {
        override fun createFromParcel(parcel: Parcel) = StringParam(parcel.readInt(), parcel.readInt(), parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<StringParam>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringParam> = Creator()
    }
}
