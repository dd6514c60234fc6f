package pl.norririo.componentMainMap.features.map.legend.repository

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import pl.norririo.componentMainMap.features.map.legend.LegendDto
import pl.norririo.library.kotlinUtils.serialization.Serialization

/** The map's legend (the segment styles and their names), from the guide server at [baseUrl]; null when it can't be had. */
class LegendRepository(
    private val httpClient: HttpClient,
    private val baseUrl: String,
) {
    suspend fun get(): LegendDto? = runCatching {
        val response = httpClient.get("${baseUrl.removeSuffix("/")}/legend")
        if (!response.status.isSuccess()) return null
        Serialization.commonJson.decodeFromString(LegendDto.serializer(), response.bodyAsText())
    }.getOrNull()
}
