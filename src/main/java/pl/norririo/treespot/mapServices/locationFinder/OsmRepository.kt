/*
 * Searches place names over HTTP. The default implementation sends a GET to the service's search
 * path with the clause, a JSON format, the province's box and a cap of 10 results. It parses the
 * JSON array it gets back into LocationResult values. When a position is given, it orders them by
 * distance from it.
 */
package pl.norririo.treespot.mapServices.locationFinder

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.BaseLatLng

/** Looks place names up on an OSM search service (Nominatim's `/search`). */
interface OsmRepository {

    /** Places named like [clause], the service preferring those in [province]; the nearest to [position] first where it is known. */
    suspend fun query(clause: String, position: LatLng?, province: Province): List<LocationResult>

    companion object {
        /** The search service's address: the system property `treespot.osmSearchUrl` where it is set. */
        val serviceUrl: String
            get() = System.getProperty("treespot.osmSearchUrl") ?: "https://nominatim.openstreetmap.org"

        // The only way to obtain the HTTP implementation, which is private to this file.
        fun httpVersion(httpClient: HttpClient): OsmRepository = HttpOsmRepository(httpClient)
    }
}

private class HttpOsmRepository(private val httpClient: HttpClient) : OsmRepository {

    override suspend fun query(clause: String, position: LatLng?, province: Province): List<LocationResult> {
        val answer: String = httpClient.get("${OsmRepository.serviceUrl}/search") {
            parameter("q", clause)
            parameter("format", "jsonv2")
            parameter("viewbox", with(province) { "$west,$north,$east,$south" })
            parameter("limit", 10)
        }.body()
        // A response that is not a JSON array, or that holds non-object elements, fails with a
        // ClassCastException.
        val results = (Json.parseToJsonElement(answer) as JsonArray).map { (it as JsonObject).toLocationResult() }
        return if (position == null) results else results.sortedBy { it.position.distanceToPoint(position) }
    }

    private fun JsonObject.toLocationResult(): LocationResult {
        fun text(key: String) = get(key)?.jsonPrimitive?.contentOrNull.orEmpty()
        val displayName = text("display_name")
        // Without a name, the first comma-separated part of display_name is used; a display name
        // "A, B, C" with no name gives name "A" and subtitle "B, C".
        val name = text("name").ifEmpty { displayName.substringBefore(",") }
        return LocationResult(
            name = name,
            subtitle = displayName.removePrefix(name).removePrefix(",").trim(),
            iconUrl = text("icon"),
            position = BaseLatLng(text("lat").toDouble(), text("lon").toDouble()),
        )
    }
}
