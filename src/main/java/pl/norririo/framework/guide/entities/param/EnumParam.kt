/*
 * Holds an enum-typed parameter value for an item as an Entity that can be passed through an
 * Android Parcel. Each of the five fields goes into equality, the hash, the text form and the
 * parcel.
 */
package pl.norririo.framework.guide.entities.param

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.library.baseEntity.Entity

data class EnumParam(override val id: Int,
                     var paramId: Int = -1,
                     var itemId: Int = -1,
                     var value: Int = 0,
                     var name: String = ""
)
    : Entity(id), Parcelable {

    /**
     * Equal only when all five fields match, including id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnumParam) return false

        if (id != other.id) return false
        if (paramId != other.paramId) return false
        if (itemId != other.itemId) return false
        if (value != other.value) return false
        if (name != other.name) return false

        return true
    }

    /**
     * Folds the fields in with multiplier 31 in the same order equals checks them, so equal
     * objects hash alike. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + paramId
        result = 31 * result + itemId
        result = 31 * result + value
        result = 31 * result + name.hashCode()
        return result
    }


    override fun toString(): String {
        return "EnumParam(id=$id, paramId=$paramId, itemId=$itemId, value=$value, name=$name)"
    }

    override fun describeContents() = 0

    /**
     * The write order id, paramId, itemId, value, name must match the read order in
     * createFromParcel, or the fields come back shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(paramId)
        parcel.writeInt(itemId)
        parcel.writeInt(value)
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<EnumParam> {
        /**
         * The !! throws if the string read is null. writeToParcel always writes the non-null name,
         * so a parcel it wrote reads back intact.
         */
        override fun createFromParcel(parcel: Parcel) = EnumParam(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<EnumParam>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnumParam> = Creator()
    }

}
