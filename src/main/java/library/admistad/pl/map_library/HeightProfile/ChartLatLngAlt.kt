/*
 * One track point with latitude, longitude and an altitude that defaults to zero. It is Parcelable
 * so lists of points fit in a Bundle, and Android finds the static CREATOR when unparceling.
 */
package library.admistad.pl.map_library.HeightProfile

import android.os.Parcel
import android.os.Parcelable

import pl.norririo.library.latLngAlt.LatLngAlt

data class ChartLatLngAlt(
        override val latitude: Double,
        override val longitude: Double,
        override val altitude: Double = 0.0
) : LatLngAlt, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeDouble(altitude)
    }

    class Creator : Parcelable.Creator<ChartLatLngAlt> {
        /**
         * Kotlin evaluates the arguments left to right, so the reads return latitude, longitude
         * and altitude in the order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel) = ChartLatLngAlt(parcel.readDouble(), parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int) = arrayOfNulls<ChartLatLngAlt>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChartLatLngAlt> = Creator()
    }
}
