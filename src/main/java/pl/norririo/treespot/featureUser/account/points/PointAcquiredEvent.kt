/*
 * Models one serialized record of points gained; its date arrives as a raw string and is parsed
 * again on every read.
 */
package pl.norririo.treespot.featureUser.account.points

import java.util.Date

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import pl.norririo.library.android_utils_library.toDefaultDate
import pl.norririo.library.baseEntity.IdentifiableEntity

@Serializable
data class PointAcquiredEvent(
    @SerialName("date")
    private val stringDate: String,
    val description: String,
    val score: Int,
) : IdentifiableEntity {
    val date: Date
        get() = stringDate.toDefaultDate()!!

    /**
     * Identity rests on the parsed date alone, so two events with the same date count as one
     * entity.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = (other as? PointAcquiredEvent)?.date == date
}
