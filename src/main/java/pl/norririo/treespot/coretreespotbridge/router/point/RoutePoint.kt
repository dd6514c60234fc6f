/*
 * Holds one route point with position, elevation, zoom, id and segment id, built either from a
 * database Cursor row or from a Parcel. The cursor constructor, writeToParcel and Creator all
 * handle the six constructor values in the same fixed order, so any change must be made in all
 * three.
 */
package pl.norririo.treespot.coretreespotbridge.router.point

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import pl.norririo.treespot.coretreespotbridge.map.MapPoint

data class RoutePoint(
    override var latitude: Double = 0.0,
    override var longitude: Double = 0.0,
    override var elevation: Double = 0.0,
    override var zoom: Int = 0,
    override val id: Int,
    override var segmentId: Int = 0
) : MapPoint, Parcelable {


    /**
     * Declared outside the primary constructor, so equals, hashCode, copy and the parcel leave it
     * out. A point made by Creator starts as NORMAL.
     */
    var type: RoutePointType = RoutePointType.NORMAL

    /**
     * indexes gives column positions in constructor order. For example, indexes[4] is the id
     * column. A list shorter than six throws.
     */
    constructor(cursor: Cursor, indexes: List<Int>) : this(
        cursor.getDouble(indexes[0]),
        cursor.getDouble(indexes[1]),
        cursor.getDouble(indexes[2]),
        cursor.getInt(indexes[3]),
        cursor.getInt(indexes[4]),
        cursor.getInt(indexes[5])
    )

    val latLong: LatLng
        get() = LatLng(
            latitude,
            longitude
        )

    override fun toString(): String {
        return "LAT:$latitude LNG $longitude Z:$zoom ALT:$elevation"
    }


    override fun describeContents() = 0


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeDouble(elevation)
        out.writeInt(zoom)
        out.writeInt(id)
        out.writeInt(segmentId)
    }


    class Creator : Parcelable.Creator<RoutePoint> {
        override fun createFromParcel(parcel: Parcel) = RoutePoint(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<RoutePoint>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoutePoint> = Creator()
    }

}
