/*
 * Checks that the trail network provider fetches the network from the server, keeps it so that a
 * later instance reads it back without asking again, and filters its segments by category. The
 * provider() helper builds a new AppTrailNetworkProvider each time over the same application, the
 * same file storage and the same shared-preferences file, so two instances share what was
 * persisted. The client and the stub server are fields of the test instance and are closed after
 * the test, and the test asserts on the server's recorded request paths.
 */
package pl.norririo.componentMainMap.features.trailNetwork

import com.github.michaelbull.result.Ok
import com.russhwolf.settings.AndroidSettings
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.storage.FileTrailNetworkByteStorage
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.trailNetwork.provider.TrailNetworkProvider
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepositoryImpl
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideRepository.item.TripBridgeRepository
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AppTrailNetworkProviderTest {

    /**
     * Records the path of each request it receives in `requests`, which the test uses to count
     * calls to the server.
     */
    private val server = StubServer()
    private val client = HttpClient(OkHttp) { install(ContentNegotiation) { json(Serialization.commonJson) } }
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        client.close()
        server.close()
    }

    /**
     * The settings file name is fixed and mode 0 is Context.MODE_PRIVATE, so every provider built
     * here reads and writes the same stored state.
     */
    private fun provider() = AppTrailNetworkProvider(
        TrailNetworkProvider(client, FileTrailNetworkByteStorage(app), AndroidSettings(app.getSharedPreferences("trailNetwork", 0))),
        app,
        AppTripRepositoryImpl(TripBridgeRepository()),
    )

    @Test
    fun aDatabaseUpdateRefreshesTheNetworkFromTheServerWhichIsThenKeptAndFilteredByCategory() = runBlocking {
        // Set before the provider is built, so that the refresh below reaches this stub server, as
        // the recorded "/update/network" path confirms.
        TreespotApplication.baseUrl = server.baseUrl
        val provider = provider()
        val update = UpdateTimeModel(lastModifiedRouteTime = 1_714_557_600)

        // The first refresh for this update time must succeed and make exactly one request.
        assertTrue(provider.refresh(update) is Ok)
        assertEquals(listOf("/update/network"), server.requests)
        // The segments come back in the server's order, which is 101, 1, 103, and not sorted by
        // id.
        assertEquals(listOf(101, 1, 103), provider.get().get().segments.map { it.id.rawValue })

        // a later start reads the stored network; the same update time asks nothing again
        val restarted = provider()
        assertEquals(listOf(101, 1, 103), restarted.get().get().segments.map { it.id.rawValue })
        restarted.refresh(update)
        // Still one request in total, so the second refresh made no call.
        assertEquals(1, server.requests.size)

        // a filter of categories only keeps the segments styled for those categories
        val byCategory = restarted.get().filtered(listOf(ItemModifier.CategoryIds(listOf(3))))
        // With category 3, segment 103 is dropped and 101 and 1 keep their relative order.
        assertEquals(listOf(101, 1), byCategory.get().segments.map { it.id.rawValue })
    }
}
