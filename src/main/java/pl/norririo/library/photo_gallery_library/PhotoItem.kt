/*
 * Wraps a photo with a title and author so it can travel in a Parcel: the Parcel constructor reads
 * the three fields in exactly the order writeToParcel writes them, and CREATOR lets the platform
 * rebuild instances from that Parcel.
 */
package pl.norririo.library.photo_gallery_library

import android.os.Parcel
import android.os.Parcelable

import pl.norririo.library.photo_utils_library.Photo

internal data class PhotoItem(
    val photo: Photo,
    val title: String = "",
    val author: String = ""
) : Parcelable {
    /**
     * The non-null assertions throw if a field comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(PhotoItem::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(photo, flags)
        parcel.writeString(title)
        parcel.writeString(author)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoItem> {
        override fun createFromParcel(parcel: Parcel): PhotoItem {
            return PhotoItem(parcel)
        }

        override fun newArray(size: Int): Array<PhotoItem?> {
            return arrayOfNulls(size)
        }
    }
}
