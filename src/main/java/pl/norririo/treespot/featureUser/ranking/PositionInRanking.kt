/*
 * Serializable ranking entry whose identity check compares only login, so entries with different
 * score or position still match.
 */
package pl.norririo.treespot.featureUser.ranking

import kotlinx.serialization.Serializable
import pl.norririo.library.baseEntity.IdentifiableEntity

@Serializable
data class PositionInRanking(
    val login: String,
    val score: Int,
    val no: Int,
) : IdentifiableEntity {
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return other is PositionInRanking && other.login == this.login
    }
}
