/*
 * Carries an advertisement record between Android components through a Parcel: writeToParcel
 * flattens the fields in a fixed order, and the nested Creator, reachable through the static
 * CREATOR field, rebuilds an Advertise by reading them back in that same order.
 */
package pl.norririo.framework.guide.entities

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import pl.norririo.library.baseEntity.Entity

data class Advertise(
    override val id: Int,
    var title: String = "",
    var description: String = "",
    var photo: String = "",
    var dateStart: Date? = null,
    var dateEnd: Date? = null,
    var url: String = "",
    var slot: String = ""
): Entity(id), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(photo)
        // The dates are nullable, so they go through writeSerializable, which accepts null;
        // createFromParcel casts them back to Date?.
        parcel.writeSerializable(dateStart)
        parcel.writeSerializable(dateEnd)
        parcel.writeString(url)
        parcel.writeString(slot)
    }

    class Creator : Parcelable.Creator<Advertise> {
        override fun createFromParcel(parcel: Parcel): Advertise {
            // Reads must follow writeToParcel's order exactly; the !! relies on each string having
            // been written from a non-null String property.
            return Advertise(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readSerializable() as Date?, parcel.readSerializable() as Date?,
                parcel.readString()!!, parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<Advertise?> = arrayOfNulls<Advertise?>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Advertise> = Creator()
    }
}
