/*
 * Wraps an integer trash can id so it can travel in Parcels and Bundles. writeToParcel writes the
 * single int and Creator reads it back, so the two must stay in the same order. fromId turns any
 * Id into this type.
 */
package pl.norririo.framework.wasteCollectionCommon.trashCan

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import pl.norririo.framework.core.id.Id

data class TrashCanId(override val rawValue: Int) :
    Parcelable,
    Id {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(rawValue)
    }

    class Creator : Parcelable.Creator<TrashCanId> {
        override fun createFromParcel(parcel: Parcel): TrashCanId {
            return TrashCanId(parcel.readInt())
        }

        override fun newArray(size: Int): Array<TrashCanId?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TrashCanId> = Creator()

        /**
         * An Id that is already a TrashCanId is returned as is; any other, such as one with
         * rawValue 7, becomes TrashCanId(7).
         */
        fun fromId(id: Id): TrashCanId {
            return if (id is TrashCanId) {
                id
            } else {
                TrashCanId(id.rawValue)
            }
        }
    }
}

fun Bundle.putTrashCanId(id: TrashCanId): Bundle {
    putInt("trashCanId", id.rawValue)
    return this
}

fun Bundle.getTrashCanId(): TrashCanId {
    // getInt returns 0 when the key is absent, so a missing id becomes TrashCanId(0).
    val id = getInt("trashCanId")
    return TrashCanId(id)
}

// The trash can that a screen's arguments name, if any
@get:JvmName("trashCanIdOrNull")
val Bundle.trashCanId: TrashCanId? get() = if (containsKey("trashCanId")) getTrashCanId() else null
