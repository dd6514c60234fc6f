package pl.norririo.treespot.savedTrips

import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.duration.toMultiplatformDuration
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.savedTripsDatabase.DatabaseModule
import pl.norririo.treespot.savedTripsRepository.SavedRoutesRepositoryModule
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import routing.response.AttributesDTO
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class SavedTripsTest {

    @After
    fun tearDown() = stopKoin()

    // The app's three saved-trips modules: the Room database, the repository and the list's view model
    @Test
    fun designatedRouteIsSavedListedOpenedAndDeleted() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(DatabaseModule(), SavedRoutesRepositoryModule(), SavedRoutesModule())
        }
        val repository = getKoin().get<SavedTripsRepository>()
        val points = listOf(
            LatLngAlt.create(51.6500, 17.8100, 120.0),
            LatLngAlt.create(51.6550, 17.8150, 131.0),
            LatLngAlt.create(51.6600, 17.8200, 126.0),
        )
        val identity = RouteIdentity.generateRandomUUID("Nad Piaskami", listOf(points.last()))
        val route = RouteInformation(
            identifier = identity,
            photo = null,
            trace = RouteTrace(identity, listOf(TraceSegment(points))),
            description = "Spacer do parku",
            attributes = AttributesDTO(1340.0.meters, 17.minutes.toMultiplatformDuration(), 11.0.meters, 5.0.meters),
            hazards = emptyList(),
        )
        runBlocking { repository.addFullRoute(route) }

        val viewModel = getKoin().get<SavedTripsViewModel>()
        var state: SavedRoutesViewState? = null
        viewModel.viewStateLiveData.observeForever { state = it }
        viewModel.loadAll()
        waitFor { state?.showSuccess == true }
        val listed = state!!.trips.single()
        assertEquals("Nad Piaskami", (listed.identifier as RouteIdentity.UUID).name)
        assertEquals(points, listed.trace.allPoints)
        // ascent and descent come from the saved elevations
        assertEquals(11.0, listed.attributes.ascend.inMeters, 1e-9)
        assertEquals(5.0, listed.attributes.descend.inMeters, 1e-9)

        // opened by its UUID, as the main map's saved-route loader does
        val opened = runBlocking { repository.getFullRoute(identity.value) }!!
        assertEquals("Spacer do parku", opened.description)
        assertEquals(listOf(points.last().latitude), (opened.identifier as RouteIdentity.UUID).searchPois.map { it.latitude })

        viewModel.removeTrip(listed)
        waitFor { state?.trips?.isEmpty() == true }
        assertTrue(state!!.showEmpty)
        assertNull(runBlocking { repository.getFullRoute(identity.value) })
    }
}
