/*
 * Starts the controlled router through its initialization service, then checks how
 * StyledSegmentsRepository styles the guide's segments. Before each test the guide is downloaded
 * and a Koin module adds a StyledSegmentDecorator that records each segment id it is given. That
 * record shows which segments were decorated and in what order. The test captures the service
 * intent from the shadow application, runs that service by hand and polls until the router is
 * alive.
 */
package pl.norririo.framework.guide.router

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.segment.Segments
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule
import stubs.server.GuideServer
import testing.downloadTheGuide

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class ControlledRouterTest {

    /**
     * Filled by the recording decorator in call order.
     */
    private val decorated = mutableListOf<Int>()

    @Before
    fun downloadGuide() = runBlocking {
        downloadTheGuide()
        val decorator = object : StyledSegmentDecorator {
            override suspend fun decorate(styledSegment: StyledSegment, trip: Trip) {
                decorated += styledSegment.segmentAttribute.segmentId
            }
        }
        // Registered next to AppNavRepositoryModule so the repository resolves this recording
        // decorator.
        loadKoinModules(listOf(AppNavRepositoryModule(), module { single<StyledSegmentDecorator> { decorator } }))
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theRouterServiceReadsTheTripsOfEachSegmentAndTheRepositoryStylesTheChosenTrips() = runBlocking {
        val router = TreespotApplication.controlledRouter
        assertFalse(router.isAlive)
        // defaultStart only asks for the service to be started. Under Robolectric nothing runs
        // until the recorded intent is taken and the service is built by hand below.
        RouterInitializationService.defaultStart()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        // create followed by startCommand runs the service's lifecycle as the system would for a
        // single start request.
        Robolectric.buildService(RouterInitializationService::class.java, started).create().startCommand(0, 1)
        // The router comes alive asynchronously. Polling every 20 ms for up to 5 s makes the test
        // fail by timeout instead of hanging.
        withTimeout(5_000) { while (!router.isAlive) delay(20) }

        // The expected colour is TRIP_COLORS at index 4, wrapped by the list's size. For example,
        // with three colours it would be index 1.
        val walkColor = ColorValue.Single(ControlledRouterImpl.TRIP_COLORS[4 % ControlledRouterImpl.TRIP_COLORS.size])
        val repository = GlobalContext.get().get<StyledSegmentsRepository>()
        val styled = (repository.get(emptyList()) as Segments.Styled).collection
        assertEquals(listOf(1, 2), styled.map { it.id })
        // Each segment carries exactly one style, and both use the same colour.
        assertEquals(listOf(listOf(walkColor), listOf(walkColor)), styled.map { segment -> segment.styles.map { it.color } })

        // getStyled passes each styled segment through the decorator, and the recorded ids show
        // the order 1 then 2.
        val trace = repository.getStyled(emptyList())
        assertEquals(listOf(1, 2), decorated)
        assertEquals(listOf(walkColor), trace.first().styles.map { it.color })

        // A hard-difficulty filter matches nothing in the stub guide, so no segment is returned.
        assertEquals(0, repository.get(listOf(ItemModifier.Difficulty(TripDifficulty.HARD))).collection.size)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
