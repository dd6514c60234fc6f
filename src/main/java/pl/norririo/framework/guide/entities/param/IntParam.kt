/*
 * Holds an integer parameter value for an item as a parcelable Entity, with equality, hashing and
 * parceling over id, paramId, itemId and value.
 */
package pl.norririo.framework.guide.entities.param

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.library.baseEntity.Entity

data class IntParam(override val id: Int,
                    var paramId: Int = -1,
                    var itemId: Int = -1,
                    var value: Int = 0)
    : Entity(id), Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntParam) return false

        if (id != other.id) return false
        if (paramId != other.paramId) return false
        if (itemId != other.itemId) return false
        if (value != other.value) return false

        return true
    }

    /**
     * Example: id=1, paramId=2, itemId=3, value=4 gives 31*1+2=33, then 31*33+3=1026, then
     * 31*1026+4=31810.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + paramId
        result = 31 * result + itemId
        result = 31 * result + value
        return result
    }


    override fun toString(): String {
        return "IntParam(id=$id, paramId=$paramId, itemId=$itemId, value=$value)"
    }

    override fun describeContents() = 0

    /**
     * createFromParcel reads four ints back in this same order, so adding or reordering a field
     * means changing both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(paramId)
        parcel.writeInt(itemId)
        parcel.writeInt(value)
    }

    class Creator : Parcelable.Creator<IntParam> {
        override fun createFromParcel(parcel: Parcel) = IntParam(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
        override fun newArray(size: Int) = arrayOfNulls<IntParam>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntParam> = Creator()
    }
}
