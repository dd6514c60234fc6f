package pl.norririo.library.trailNetwork

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.getError
import com.github.michaelbull.result.getOrElse
import com.russhwolf.settings.AndroidSettings
import com.sun.net.httpserver.HttpServer
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.readRemaining
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.serialization.serializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.trailNetwork.model.TrailSegment
import pl.norririo.library.trailNetwork.model.style.StyleColor
import pl.norririo.library.trailNetwork.model.style.StyleLineType
import pl.norririo.library.trailNetwork.model.style.StyleOrigin
import pl.norririo.library.trailNetwork.model.style.Type
import pl.norririo.library.trailNetwork.provider.TrailNetworkProvider
import pl.norririo.library.trailNetwork.provider.dto.TrailNetworkResponseDTO
import pl.norririo.library.trailNetwork.provider.responseProvider.cache.TrailNetworkByteStorage

@RunWith(RobolectricTestRunner::class)
class TrailNetworkProviderTest {

    private val requests = AtomicInteger()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/update/network") { exchange ->
            requests.incrementAndGet()
            val body = File("stubs/trailNetwork/trail-network.json").readBytes()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        createContext("/broken") { exchange ->
            exchange.sendResponseHeaders(500, -1)
            exchange.close()
        }
        start()
    }
    private val baseUrl = "http://127.0.0.1:${server.address.port}"

    // The app installs ContentNegotiation with Serialization.commonJson, which isn't on this classpath:
    // this reads the network's JSON with the same Json instead.
    private val jsonBody = createClientPlugin("JsonBody") {
        transformResponseBody { _, content, requestedType ->
            if (requestedType.type != TrailNetworkResponseDTO::class) return@transformResponseBody null
            Serialization.commonJson.decodeFromString(serializer(requestedType.kotlinType!!), content.readRemaining().readText())
        }
    }
    private val httpClient = HttpClient(OkHttp) { install(jsonBody) }

    private val storage = object : TrailNetworkByteStorage {
        var bytes: ByteArray? = null
        override fun get() = bytes
        override fun save(byteArray: ByteArray) {
            bytes = byteArray
        }
    }
    private val settings = AndroidSettings(
        RuntimeEnvironment.getApplication().getSharedPreferences("trailNetwork", 0)
    )
    private val provider = TrailNetworkProvider(httpClient, storage, settings)

    private val updatedAt = Instant.parse("2024-05-01T10:00:00Z")

    @After
    fun tearDown() {
        httpClient.close()
        server.stop(0)
    }

    @Test
    fun refreshFetchesTheNetworkAndMapsItsSegmentsStylesAndAnnotation() = runBlocking {
        val network = provider.refresh("$baseUrl/update/network", updatedAt).value()

        assertEquals(1, requests.get())
        assertEquals(listOf(101, 102, 103), network.segments.map { it.id.rawValue })

        val first = network.segments[0]
        assertEquals(8..18, first.zoomRange)
        assertEquals(51.6525, first.trace[0].latitude, 0.0)
        assertEquals(17.8093, first.trace[0].longitude, 0.0)
        assertTrue(first.bounds.isInBounds(LatLng.create(latitude = 51.648, longitude = 17.80)))
        val (casing, trail) = first.styles
        assertTrue(casing.dependent && casing.origin == null)
        assertEquals(StyleOrigin(Type.Category, 3), trail.origin)
        assertEquals(7, trail.relatedId)
        assertEquals(10..20, trail.zoomRange)

        // missing zoom bounds fall back to 0..20; a double-coloured, dashed style keeps both colours
        val second = network.segments[1]
        assertEquals(0..20, second.zoomRange)
        val dashed = second.styles[2]
        assertEquals(StyleLineType.DASHED, dashed.lineType)
        assertTrue(dashed.color is StyleColor.Double)
        assertEquals(0.5f, dashed.offsetMultiplier)

        // a style reference with no style is dropped; the annotation follows its segment
        val third = network.segments[2]
        assertEquals(1, third.styles.size)
        assertEquals(TrailSegment.Id(103), third.annotation?.segmentId)
        assertEquals(Photo.Url("https://example.com/trailNetwork/szczygliczka.jpg"), third.annotation?.photo)
        assertEquals(14, third.annotation?.minimumZoom)
        assertEquals(5, third.annotation?.trace?.size)
    }

    @Test
    fun theNetworkIsServedFromTheCacheUntilANewerUpdate() = runBlocking {
        val url = "$baseUrl/update/network"
        val fetched = provider.refresh(url, updatedAt).value()

        assertEquals(fetched, provider.get(url).value())
        assertEquals(fetched, provider.refresh(url, updatedAt).value())
        assertEquals(1, requests.get())

        provider.refresh(url, Instant.parse("2024-06-01T10:00:00Z")).value()
        assertEquals(2, requests.get())
    }

    @Test
    fun aServerErrorIsAnHttpError() = runBlocking {
        val error = provider.refresh("$baseUrl/broken", updatedAt).getError()

        val httpError = (error as TrailNetworkProvider.Error.Http).httpError
        assertEquals(500, (httpError as HttpError.Server).code)
        assertEquals(null, storage.bytes)
    }

    private fun <V> Result<V, TrailNetworkProvider.Error>.value(): V = getOrElse { throw AssertionError(it) }
}
