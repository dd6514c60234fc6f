/*
 * Describes a category entity with parent, group and flag fields, and derives icon and marker URLs
 * from its id through UrlProvider. loadIcon turns an asynchronous download of the small icon into
 * a drawable. The class moves between Android components as a Parcelable, so the parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package pl.norririo.framework.guide.entities

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable

import io.reactivex.Single

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.baseEntity.Entity
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

data class ItemCategory(
    override var id: Int = 0,
    var name: String = "",
    var type: CategoryType = CategoryType.ERROR,
    var parentId: Int = 0,
    var slug: String = "",
    var publicApp: Boolean = true,
    var marker: Boolean = false,
    var icon: Boolean = false,
    var groupId: Int = 0
) : Entity(id), Parcelable {
    /**
     * Reads fields back in writeToParcel's order; the type is rebuilt from its stored enum name
     * via valueOf, and each flag is true for any nonzero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        CategoryType.valueOf(parcel.readString()!!),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt()
    )

    // Identity is based on the id only, on top of the base entity equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemCategory) return false
        if (!super.equals(other)) return false
        return id == other.id
    }

    /**
     * Mixes the id into the base hash, e.g. a base hash of 7 with id 3 gives 7 * 31 + 3 = 220.
     */
    override fun hashCode(): Int = super.hashCode() * 31 + id

    fun getIconUrl(size: ImageSize = ImageSize.SMALL) =
        UrlProvider.getCategoryIconUrl(id, size)

    fun getMarkerUrl(size: ImageSize = ImageSize.SMALL) =
        UrlProvider.getCategoryMarkerUrl(id, size)

    /**
     * Nothing runs until the Single is subscribed; the downloaded result is wrapped using the
     * application's resources, and a download error passes through map to the subscriber.
     */
    fun loadIcon(): Single<Drawable> =
        TreespotApplication.imageManager
            .download(getIconUrl())
            .map { BitmapDrawable(TreespotApplication.application.resources, it) }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // Stored by name rather than ordinal, so reordering CategoryType constants does not change
        // what is read back.
        parcel.writeString(type.name)
        parcel.writeInt(parentId)
        parcel.writeString(slug)
        parcel.writeInt(if (publicApp) 1 else 0)
        parcel.writeInt(if (marker) 1 else 0)
        parcel.writeInt(if (icon) 1 else 0)
        parcel.writeInt(groupId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ItemCategory> {
        override fun createFromParcel(parcel: Parcel): ItemCategory = ItemCategory(parcel)

        override fun newArray(size: Int): Array<ItemCategory?> = arrayOfNulls(size)
    }
}
