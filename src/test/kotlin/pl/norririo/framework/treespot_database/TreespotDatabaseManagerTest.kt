/*
 * Robolectric test of the guide database download and of reading it. DownloadDatabaseTask runs
 * against the singleton TreespotDatabaseManager and the stub guide server. The test checks the
 * reported progress, the update events, the optional-column settings, item, trip and category
 * queries, and that a trip survives a parcel. It then shows that a second run downloads only when
 * the server's modification time has moved on. Koin is stopped after the test.
 */
package pl.norririo.framework.treespot_database

import android.os.Parcel
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.databaseManager.DatabaseEvent
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.guide.converters.ItemConverter
import pl.norririo.framework.guide.entities.Item
import pl.norririo.framework.guide.entities.Trip
import pl.norririo.framework.guide.repository.CategoryRepository
import pl.norririo.framework.guide.repository.ItemRepository
import pl.norririo.framework.treespot_database.sqlBuilder.CategorySqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import stubs.server.GuideServer

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class TreespotDatabaseManagerTest {

    /**
     * Task identity passed to the download task and echoed back in each TaskState it reports.
     */
    private object UpdateDatabase : ServiceTask

    private val task = DownloadDatabaseTask(UpdateDatabase, TreespotDatabaseManager)

    /**
     * Both callbacks append to one list, so the result holds every report from either callback in
     * call order. runBlocking makes the call return only after the task has finished.
     */
    private fun runTask(): List<Any> = mutableListOf<Any>().also { reports ->
        runBlocking { task.doExecute({ reports += it }, { reports += it }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun downloadsTheGuideWhenTheServerIsNewerAndReadsItsItems() = runBlocking<Unit> {
        // Waits at most ten seconds for the database to be ready; otherwise withTimeout fails the
        // test with a timeout exception.
        withTimeout(10_000) { TreespotDatabaseManager.observeDatabaseReady.first() }
        // The locale is set before anything is downloaded or read, and the expected names below
        // are the Polish ones.
        LanguageManager.currentLocale = Locale("pl")
        assertEquals(guideServer.server.baseUrl, TreespotApplication.baseUrl)

        // A first run reports progress 0 and then 100, with nothing else.
        assertEquals(listOf(TaskState(UpdateDatabase, 0), TaskState(UpdateDatabase, 100)), runTask())
        assertTrue(TreespotDatabaseManager.eventsFlow.first() is DatabaseEvent.UpdateFinished)
        // the checker switched on the optional columns that the downloaded structure holds
        assertTrue(GuideApplicationDatabaseSettings.itemWeightEnabled && GuideApplicationDatabaseSettings.multimediaRoleEnabled)
        assertFalse(GuideApplicationDatabaseSettings.itemInstagramEnabled)

        val repository = ItemRepository(ItemConverter())
        // Reads item 1 with all of its joined data. The !! fails the test if no row matches.
        val townHall = repository.simpleGetAndConvertItem(ItemSqlBuilder().withAllForItem().filterById { FilterOption.EQ(it, 1) }.buildSql())!!
        assertEquals(
            listOf("Ratusz", "Ostrów Wielkopolski", CategoryType.PLACE, listOf("+48 627350000"), 11, "https://facebook.example/ratusz"),
            listOf(townHall.name, townHall.city, townHall.categoryType, townHall.phone, townHall.photoId, townHall.facebook)
        )
        // a trip passed through a parcel keeps what it inherits as an item and its parameters
        val walk = Trip(4, distance = 420.0).apply {
            name = "Spacer"
            position = com.google.android.gms.maps.model.LatLng(51.6516, 17.8101)
            params["surface"] = 1 to "asfalt"
        }
        // The parcel is rewound to position 0 after writing; otherwise reading would start at its
        // end.
        val parcel = Parcel.obtain().apply { walk.writeToParcel(this, 0); setDataPosition(0) }
        val restored = Trip.CREATOR.createFromParcel(parcel)
        // latitude is read back from the position that was set on the trip before writing.
        assertEquals(listOf("Spacer", 51.6516, 420.0, walk.params), listOf(restored.name, restored.latitude, restored.distance, restored.params))
        // Places of trip 4 sorted by their distance, largest first, so the expected ids run 2 then
        // 1.
        val tripPlaces = repository.simpleGetAndConvertItems(
            ItemSqlBuilder().withAllForItem().filterByTripId { FilterOption.EQ(it, 4) }.sortTripPlacesByDistance { SortOption.DESC(it) }.buildSql()
        )
        assertEquals(listOf(2, 1), tripPlaces.map(Item::id))
        // The first place's phone value comes back as two separate numbers.
        assertEquals(listOf("627351111", "627352222"), tripPlaces.first().phone)

        // with returns its last expression, so buildSql's result is what the repository receives.
        val categories = CategoryRepository().simpleGetAndConvertItems(with(CategorySqlBuilder()) {
            filterByPublicApp { it EQ 1 }
            sortBySequence { SortOption.ASC(it) }
            withAll()
            buildSql()
        })
        // Only the first two public categories are checked, in sequence order.
        assertEquals(
            listOf(Triple("Zabytki", CategoryType.PLACE, true), Triple("Koncerty", CategoryType.EVENT, false)),
            categories.take(2).map { Triple(it.name, it.type, it.marker) }
        )

        // same update time: nothing is downloaded; a newer one downloads again
        val downloads = guideServer.server.requests.count { it == "/update/json" }
        runTask()
        assertTrue(TreespotDatabaseManager.eventsFlow.first() is DatabaseEvent.UpdateNotNeeded)
        // Moving the server's modification time forward makes the guide newer than the stored one.
        guideServer.server.lastModifiedTime += 60
        runTask()
        assertTrue(TreespotDatabaseManager.eventsFlow.first() is DatabaseEvent.UpdateFinished)
        // Exactly one more download request, so the run with the same time made none.
        assertEquals(downloads + 1, guideServer.server.requests.count { it == "/update/json" })
    }

    companion object {
        /**
         * A class rule, so one stub guide server is shared by the class and its base URL is known
         * before the test starts.
         */
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
