/*
 * Represents one measuring station that can sit on a clustered map, with its current air state,
 * its child rows built lazily, and its distance from the last cached location. It is parcelled
 * field by field in a fixed order, and CurrentAirState writes and reads its own part at the end.
 */
package pl.norririo.treespot.smog.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import pl.norririo.library.coroutineLocation.provider.lastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import com.squareup.moshi.Json
import library.admistad.pl.map_library.Clustering.ClusterItem
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt

class MesureStationDetail(
    var id: Long,
    var name: String,
    override var latitude: Double,
    override var longitude: Double,
    @Json(name = "current") var airState: CurrentAirState
) : ClusterItem, Parcelable {
    override fun getTitle(): String = name
    override fun getSnippet(): String = ""


    /**
     * This cache is filled on the first getChildModels call; later calls return it and ignore the
     * context they are given.
     */
    private var childModels: List<ChildModel>? = null

    fun getChildModels(context: Context) =
        this.childModels ?: airState.toChildModels(id, context).also { childModels = it }

    override fun toString(): String {
        return "airsensor_$id"
    }

    /**
     * Computes the distance on every call and stores nothing; without a successful cached location
     * it returns 0.0, so 0.0 can also mean the distance is unknown.
     */
    fun updateAndGetDistance(): Double {
        val currentLocation = lastCachedLocation
        return if (currentLocation is LocationState.Success) {
            currentLocation.location.toLatLngAlt().distanceToPoint(
                LatLngAlt.create(latitude, longitude)).inMeters
        } else {
            0.0
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel; childModels is not parcelled
     * and is rebuilt after restore.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        airState.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<MesureStationDetail> {
        override fun createFromParcel(parcel: Parcel): MesureStationDetail {
            return MesureStationDetail(parcel.readLong(), parcel.readString()!!, parcel.readDouble(), parcel.readDouble(), CurrentAirState.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<MesureStationDetail?> {
            return arrayOfNulls(size)
        }
    }
}
