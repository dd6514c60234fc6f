/*
 * Fetches the ranking over HTTP and turns the outcome into a RankingResponse: a decoded list
 * becomes Success, while any thrown error is wrapped in RequestFailure and returned as
 * ServerError.
 */
package pl.norririo.treespot.featureUser.ranking.repository

import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.treespot.featureUser.ranking.PositionInRanking

internal class HttpRankingRepository(
    private val client: HttpClient
) : RankingRepository {

    override suspend fun getRanking(): RankingResponse {
        val url = TreespotApplication.baseUrl + "api/ranking"
        val result = runCatching {
            client.get (url) {
                // Makes non-2xx statuses throw, so they reach the ServerError branch instead of
                // being decoded as a list.
                expectSuccess = true
            }.body<List<PositionInRanking>>()
        }.mapError { RequestFailure(it) }

        // component1 is the value and component2 the error; exactly one is present, so the !!
        // holds.
        return result.component1()?.let { RankingResponse.Success(it) }
            ?: RankingResponse.ServerError(result.component2()!!)
    }
}
