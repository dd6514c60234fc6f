/*
 * Pairs a ranking entry with a flag that marks the current user.
 */
package pl.norririo.treespot.featureUser.ranking.viewData

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.featureUser.ranking.PositionInRanking

data class UserPositionInRanking(
    val positionInRanking: PositionInRanking,
    val isUser: Boolean
) : IdentifiableEntity {

    /**
     * Identity comes only from the wrapped entry, so the same row still matches when isUser
     * changes.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return positionInRanking.equalsById(other)
    }
}
