/*
 * Checks that OsmRepository's HTTP version, running on an OkHttp-backed Ktor client, sends a
 * place-name query to a local stub search server and orders the results by distance from a given
 * position. Without a position it keeps the service's own order. The stub's base URL reaches the
 * repository through the treespot.osmSearchUrl system property.
 */
package pl.norririo.treespot.mapServices.locationFinder

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.library.latLngAlt.BaseLatLng
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class OsmRepositoryTest {

    /**
     * The property is set while the field initialises, so it is in place before httpVersion is
     * called in the test. tearDown clears it so later tests are not pointed at a closed server.
     */
    private val server = StubServer().also { System.setProperty("treespot.osmSearchUrl", it.baseUrl) }
    private val httpClient = HttpClient(OkHttp)

    @After
    fun tearDown() {
        System.clearProperty("treespot.osmSearchUrl")
        httpClient.close()
        server.close()
    }

    @Test
    fun placeNameIsLookedUpOnTheSearchServiceNearestToTheUserFirst() = runBlocking {
        val repository = OsmRepository.httpVersion(httpClient)

        val results = repository.query("rynek", BaseLatLng(51.65, 17.80), Province.Zachodniopomorskie)

        // Only the first query has run here, and it must make exactly one request, to the search
        // path.
        assertEquals(listOf("/search"), server.requests)
        assertEquals(3, results.size)
        assertEquals("Rynek", results.first().name)
        assertEquals("Śródmieście, Ostrów Wielkopolski, powiat ostrowski, województwo wielkopolskie, Polska", results.first().subtitle)
        assertEquals(51.6547, results.first().position.latitude, 1e-9)
        // The second comma-separated field of each subtitle is the town. With the position near
        // Ostrów Wielkopolski the results come nearest first, so Szczecin, in the province passed,
        // ends up last.
        assertEquals(listOf("Ostrów Wielkopolski", "Kalisz", "Szczecin"), results.map { it.subtitle.split(", ")[1] })
        // without a position the service's order stands: the province's place first
        assertEquals("Szczecin", repository.query("rynek", null, Province.Zachodniopomorskie).first().subtitle.split(", ")[1])
    }
}
