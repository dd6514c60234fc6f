/*
 * Holds one station's current air reading, with the JSON keys `color` and `index` mapped onto
 * `colorHex` and `airQualityIndex`. It turns the reading into display rows and can be passed in a
 * Parcel. `toChildModels` gives one row per pollutant, formatted with `R.string.smog_reading`,
 * followed by one row with the level name, all sharing the same parsed colour. For example, two
 * readings give three rows. `writeToParcel` writes the map's size before its pairs, so
 * `createFromParcel` knows how many pairs to read back.
 */
package pl.norririo.treespot.smog.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import pl.norririo.treespot.smog.R
import pl.norririo.treespot.smog.hexToColor

/** A station's current air quality: its level ([name], [colorHex]), index and readings in µg/m³. */
class CurrentAirState(
    @Json(name = "color") var colorHex: String,
    var name: String,
    @Json(name = "index") var airQualityIndex: Double,
    var readings: Map<String, Double>,
) : Parcelable {

    fun toChildModels(stationId: Long, context: Context): List<ChildModel> {
        val level = hexToColor(colorHex)
        return readings.map { (pollutant, value) ->
            ChildModel(pollutant, context.getString(R.string.smog_reading, value), level)
        } + ChildModel(context.getString(R.string.smog_air_quality), name, level)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(colorHex)
        parcel.writeString(name)
        parcel.writeDouble(airQualityIndex)
        parcel.writeInt(readings.size)
        readings.forEach { (pollutant, value) ->
            parcel.writeString(pollutant)
            parcel.writeDouble(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<CurrentAirState> {
        /**
         * Fields are read in the order they were written; a size of 0 gives the empty range 1..0
         * and so an empty map.
         */
        override fun createFromParcel(parcel: Parcel): CurrentAirState = CurrentAirState(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            (1..parcel.readInt()).associate { parcel.readString()!! to parcel.readDouble() },
        )

        override fun newArray(size: Int): Array<CurrentAirState?> = arrayOfNulls(size)
    }
}
