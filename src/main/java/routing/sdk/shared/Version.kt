/*
 * Adds an Accept header with a version parameter, for example "application/json; version=3".
 */
package routing.sdk.shared

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders

internal fun HttpRequestBuilder.setVersion(contentType: ContentType, version: Int) {
    headers.append(HttpHeaders.Accept, contentType.withParameter("version", version.toString()).toString())
}
