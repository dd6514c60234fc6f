/*
 * Robolectric test of the main map's place and trip filter view models. Before each test the guide
 * is downloaded from the stub guide server, the permission content provider is set up, and the
 * main-map Koin modules are loaded with a ktor client. After each test Koin is stopped and the
 * client closed. The test checks the offered place sorts, their selection and reset, the kept
 * snapshot, and the trip distance range and difficulty with their reset.
 */
package pl.norririo.componentMainMap.features.filter

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import org.robolectric.Robolectric
import pl.norririo.componentMainMap.mainMapModules
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.componentMainMap.features.filter.place.MainMapPlaceFilterViewModel
import pl.norririo.componentMainMap.features.filter.trip.MainMapTripFilterViewModel
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewState
import stubs.server.GuideServer
import testing.waitFor
import testing.downloadTheGuide

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class MainMapFiltersTest {

    @Before
    fun downloadGuide() = runBlocking {
        downloadTheGuide()
        Robolectric.setupContentProvider(CoroutinePermissionsInitializer::class.java)
        loadKoinModules(mainMapModules(client))
    }

    @After
    fun tearDown() {
        stopKoin()
        client.close()
    }

    private val client = HttpClient(OkHttp)

    @Test
    fun thePlaceAndTripFiltersOfferTheGuidesSortsAndRangesKeepTheChoiceAndResetToTheirDefaults() {
        val koin = GlobalContext.get()
        val byName = ItemModifier.Sort.Name(true)
        val places = MainMapPlaceFilterViewModel(koin.get())
        var placeState: ModifierViewState? = null
        // Only records the latest state; the assertions below read that variable.
        places.viewStateData.observeForever { placeState = it }
        // Loading with the name sort should leave only that sort selected.
        places.loadForModifiers(listOf(byName))
        // the distance sort is offered only while a location is known (one left by an earlier test may be)
        fun placeSorts() = placeState?.modifiers.orEmpty().filterIsInstance<ModifierViewRepresentation.Simple>()
            .filterNot { it.modifier is ItemModifier.Sort.UserLocation }
        // Loading is asynchronous, so the state is polled until sorts appear.
        waitFor { placeSorts().isNotEmpty() }
        // The guide's place sorts, in their offered order, with the name sort carrying the chosen
        // value.
        assertEquals(
            listOf(byName, ItemModifier.Sort.Rating(false), ItemModifier.Sort.Weight(false)),
            placeSorts().map { it.modifier }
        )
        assertEquals(listOf(true, false, false), placeSorts().map { it.isSelected })
        // After clearing to the defaults, none of the three sorts is selected.
        places.clearModifiers(places.defaultModifiers)
        assertEquals(listOf(false, false, false), placeSorts().map { it.isSelected })
        // what the user chose is kept while the filter is closed
        places.snapshot = listOf(byName)
        assertEquals(listOf(byName), places.snapshot)

        val trips = MainMapTripFilterViewModel(koin.get())
        var tripState: ModifierViewState? = null
        trips.viewStateData.observeForever { tripState = it }
        // The trip filter starts with a hard difficulty chosen, which the representation must
        // show.
        trips.loadForModifiers(listOf(ItemModifier.Difficulty(TripDifficulty.HARD)))
        // Waits until the asynchronous load has produced the distance range.
        waitFor { tripState?.modifiers?.any { it is ModifierViewRepresentation.TripDistance } == true }
        val distance = tripState!!.modifiers.filterIsInstance<ModifierViewRepresentation.TripDistance>().single()
        // The distance range's maximum comes from the downloaded guide's trips.
        assertEquals(420.meters, distance.max)
        fun difficulty() = tripState!!.modifiers.filterIsInstance<ModifierViewRepresentation.Difficulty>().single().difficulty
        assertEquals(TripDifficulty.HARD, difficulty())
        // Clearing to the defaults sets the difficulty back to UNDEFINED.
        trips.clearModifiers(trips.defaultModifiers)
        assertEquals(TripDifficulty.UNDEFINED, difficulty())
    }

    companion object {
        /**
         * A class rule, so one stub guide server serves the whole class and is shared by its
         * tests.
         */
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
