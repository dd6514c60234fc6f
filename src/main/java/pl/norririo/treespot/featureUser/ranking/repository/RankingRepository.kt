/*
 * Suspending source of the ranking, reported as a RankingResponse.
 */
package pl.norririo.treespot.featureUser.ranking.repository

interface RankingRepository {

    suspend fun getRanking() : RankingResponse
}
