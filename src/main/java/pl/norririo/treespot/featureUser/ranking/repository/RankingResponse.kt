/*
 * Outcomes of a ranking request: Success carries the decoded positions, ServerError the wrapped
 * request failure, and Failure carries no data.
 */
package pl.norririo.treespot.featureUser.ranking.repository

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.treespot.featureUser.ranking.PositionInRanking

sealed class RankingResponse {

    class Success(val positionInRanking: List<PositionInRanking>) : RankingResponse()
    object Failure : RankingResponse()
    data class ServerError(
        val requestFailure: RequestFailure
    ) : RankingResponse()
}
