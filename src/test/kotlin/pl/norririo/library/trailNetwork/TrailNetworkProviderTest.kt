/*
 * Runs TrailNetworkProvider under Robolectric against a local StubServer and counts its requests
 * to tell a download from a cache hit. The provider is given a real HTTP client, an in-memory byte
 * store and SharedPreferences-backed settings. refresh downloads the network and maps it into
 * segments, styles and annotations. get serves the stored copy, and a newer update time forces a
 * new download. Failures arrive as Result errors, and value turns them into test failures.
 */
package pl.norririo.library.trailNetwork

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.getError
import com.github.michaelbull.result.getOrElse
import com.russhwolf.settings.AndroidSettings
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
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
import pl.norririo.library.trailNetwork.provider.responseProvider.cache.TrailNetworkByteStorage
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class TrailNetworkProviderTest {

    private val server = StubServer()
    private val baseUrl = server.baseUrl
    /**
     * A getter, so each read gives the server's current request count.
     */
    private val requests get() = server.requests.size
    private val httpClient = HttpClient(OkHttp) { install(ContentNegotiation) { json(Serialization.commonJson) } }

    /**
     * Keeps the saved bytes in memory. The value stays null until save is called, which the server
     * error test relies on.
     */
    private val storage = object : TrailNetworkByteStorage {
        var bytes: ByteArray? = null
        override fun get() = bytes
        override fun save(byteArray: ByteArray) {
            bytes = byteArray
        }
    }
    /**
     * Mode 0 is Context.MODE_PRIVATE. The preferences file comes from the Robolectric application.
     */
    private val settings = AndroidSettings(
        RuntimeEnvironment.getApplication().getSharedPreferences("trailNetwork", 0)
    )
    private val provider = TrailNetworkProvider(httpClient, storage, settings)

    private val updatedAt = Instant.parse("2024-05-01T10:00:00Z")

    /**
     * Closes the client and the server after each test.
     */
    @After
    fun tearDown() {
        httpClient.close()
        server.close()
    }

    @Test
    fun refreshFetchesTheNetworkAndMapsItsSegmentsStylesAndAnnotation() = runBlocking {
        val network = provider.refresh("$baseUrl/trail-network", updatedAt).value()

        assertEquals(1, requests)
        // The segments keep the order of the response, not the order of their ids.
        assertEquals(listOf(101, 1, 103), network.segments.map { it.id.rawValue })

        val first = network.segments[0]
        assertEquals(8..18, first.zoomRange)
        assertEquals(51.6525, first.trace[0].latitude, 0.0)
        assertEquals(17.8093, first.trace[0].longitude, 0.0)
        assertTrue(first.bounds.isInBounds(LatLng.create(latitude = 51.648, longitude = 17.80)))
        // The first style is the casing and the second is the trail line.
        val (casing, trail) = first.styles
        // The casing depends on the trail style and has no origin of its own.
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
        val url = "$baseUrl/trail-network"
        val fetched = provider.refresh(url, updatedAt).value()

        // get and a second refresh with the same update time both return the stored network, and
        // the request count stays at 1.
        assertEquals(fetched, provider.get(url).value())
        assertEquals(fetched, provider.refresh(url, updatedAt).value())
        assertEquals(1, requests)

        // A later update time makes refresh download again, which is the second request.
        provider.refresh(url, Instant.parse("2024-06-01T10:00:00Z")).value()
        assertEquals(2, requests)
    }

    @Test
    fun aServerErrorIsAnHttpError() = runBlocking {
        // The stub answers this path with status 500.
        server.failures["/trail-network"] = 500
        val error = provider.refresh("$baseUrl/trail-network", updatedAt).getError()

        // The provider wraps the HTTP failure in Error.Http, and a 5xx status becomes
        // HttpError.Server with the code kept.
        val httpError = (error as TrailNetworkProvider.Error.Http).httpError
        assertEquals(500, (httpError as HttpError.Server).code)
        // The failed response is not saved, so the store is still empty.
        assertEquals(null, storage.bytes)
    }

    /**
     * Unwraps a success, or fails the test with the error as its message.
     */
    private fun <V> Result<V, TrailNetworkProvider.Error>.value(): V = getOrElse { throw AssertionError(it) }
}
