/*
 * Decoded points summary: the total read from "total_score" plus the list of individual point
 * events.
 */
package pl.norririo.treespot.featureUser.account.points

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PointsAcquiredHistory(
    @SerialName("total_score")
    val totalScore: Int,
    val history: List<PointAcquiredEvent>

)
