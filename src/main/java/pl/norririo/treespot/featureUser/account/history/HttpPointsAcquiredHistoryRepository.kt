/*
 * Loads the points-acquired history with one GET request and returns it as a Result, turning any
 * failure thrown while calling or parsing into an HttpError.
 */
package pl.norririo.treespot.featureUser.account.history

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.treespot.featureUser.account.points.PointsAcquiredHistory

internal class HttpPointsAcquiredHistoryRepository(
    val client: HttpClient,
) : PointsAcquiredHistoryRepository {

    override suspend fun getAll(): Result<PointsAcquiredHistory, HttpError> {
        // Plain concatenation, so baseUrl must end with a slash for the path to join correctly.
        val url = TreespotApplication.baseUrl + "rest/user/scores"
        return runCatching {
            val response = client.get(url) {
                // Makes Ktor throw on non-2xx statuses, so error responses go through mapCallError
                // instead of being parsed.
                expectSuccess = true
            }
            response.body<PointsAcquiredHistory>()
        }.mapError { it.mapCallError() }
    }
}
