/*
 * sendReview posts an AppReview, encoded as JSON, to the url and maps the response status to a
 * Result: 2xx gives Success, 4xx gives BadRequest, and any other status gives Failure.
 */
package pl.norririo.library.appReviewLibrary.networking

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.io.IOException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import review.transferData.AppReview

/** Posts reviews as JSON to the review server at [url]. */
class AppReviewNetworking(private val url: String, private val httpClient: HttpClient = HttpClient(OkHttp)) {

    suspend fun sendReview(appReview: AppReview): Result = try {
        // Only IOException is caught below, so any other exception thrown by the request reaches
        // the caller.
        val status = httpClient.post(url) {
            contentType(ContentType.Application.Json)
            setBody(Json.encodeToString(appReview))
        }.status
        when {
            status.isSuccess() -> Result.Success
            // Checked after isSuccess, so 404 gives BadRequest, while 500 or a 3xx gives Failure.
            status.value in 400..499 -> Result.BadRequest
            else -> Result.Failure
        }
    } catch (e: IOException) {
        // A network error also gives Failure; the stack trace is printed only when
        // AppReviewConfiguration.LOGGIN_ON is set.
        if (AppReviewConfiguration.LOGGIN_ON) e.printStackTrace()
        Result.Failure
    }
}
