/*
 * Models a trip as an AbstractItem with a route distance, a duration in each direction and a
 * difficulty. It can be passed between components through a Parcel. Only the constructor fields
 * are written and read, and both durations travel as ISO-8601 strings. The params map and any
 * inherited state are not parcelled, so a recreated Trip starts with an empty params map.
 */
package pl.norririo.framework.guide.entities

import android.os.Parcel
import android.os.Parcelable

import java.util.HashMap

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

import pl.norririo.framework.guide.entities.abstractEntities.AbstractItem

class Trip(override var id: Int,
                var distance: Double = 0.0,
                var duration: Duration = 0.minutes,
                var reversed_duration: Duration = 0.minutes,
                var difficulty : Int = 0)  : AbstractItem() {

    override fun getItemName(): String = name
    override fun getItemLatitude(): Double = latitude

    override fun getItemLongitude(): Double = longitude

    /**
     * Each Trip gets its own empty map. Nothing shown fills it.
     */
    val params = HashMap<String, Pair<Int, String>>()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Trip> = object : Parcelable.Creator<Trip> {
            override fun createFromParcel(`in`: Parcel): Trip {
                val id = `in`.readInt()
                val distance = `in`.readDouble()
                // parseIsoString throws IllegalArgumentException for malformed text, and the !!
                // throws if the string is null.
                val duration = Duration.parseIsoString(`in`.readString()!!)
                val reversed_duration = Duration.parseIsoString(`in`.readString()!!)
                val difficulty = `in`.readInt()
                return Trip(
                    id,distance, duration,reversed_duration, difficulty
                )
            }

            override fun newArray(size: Int): Array<Trip?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the same five values, in the same order, that createFromParcel reads. For example, a
     * duration of 90.minutes is written as "PT1H30M".
     */
    override fun writeToParcel(dest: Parcel, p1: Int) {
        dest.writeInt(id)
        dest.writeDouble(distance)
        dest.writeString(duration.toIsoString())
        dest.writeString(reversed_duration.toIsoString())
        dest.writeInt(difficulty)
    }
}
