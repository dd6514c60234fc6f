/*
 * Holds a page's slug, name, content and images text as an entity that moves between Android
 * components as a Parcelable.
 */
package pl.norririo.framework.guide.entities

import android.os.Parcel
import android.os.Parcelable

import pl.norririo.library.baseEntity.Entity

data class Page(
    override val id: Int,
    var slug: String = "",
    var name: String = "",
    var content: String = "",
    var images: String = ""
) : Entity(id), Parcelable {
    /**
     * Reads the strings in the same order writeToParcel writes them; since all four are strings,
     * swapping two lines on either side would silently exchange fields rather than fail.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(slug)
        parcel.writeString(name)
        parcel.writeString(content)
        parcel.writeString(images)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page = Page(parcel)

        override fun newArray(size: Int): Array<Page?> = arrayOfNulls(size)
    }
}
