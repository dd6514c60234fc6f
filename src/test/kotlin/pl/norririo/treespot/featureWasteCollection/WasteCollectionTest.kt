package pl.norririo.treespot.featureWasteCollection

import android.app.AlarmManager
import android.app.NotificationManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCanId
import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanTypeId
import pl.norririo.framework.wasteCollectionRepository.WasteCollectionApplication
import pl.norririo.framework.wasteCollectionRepository.WasteCollectionAssetsInterferer
import pl.norririo.framework.wasteCollectionRepository.WasteCollectionDatabaseManager
import pl.norririo.framework.wasteCollectionRepository.WasteCollectionInitializator
import pl.norririo.framework.wasteCollectionRepository.WasteCollectionRepositoryModule
import pl.norririo.framework.wasteCollectionRepository.WasteCollectionTaskProvider
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.WasteCollectionReminderRepository
import pl.norririo.treespot.featureWasteCollection.scheduler.AndroidAlarmReceiver
import pl.norririo.treespot.featureWasteCollection.scheduler.AndroidAlarmScheduler
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan.FavouriteTrashCanRepository
import stubs.server.WasteCollectionServer

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class WasteCollectionTest {

    private val repository: WasteCollectionRepository get() = get(WasteCollectionRepository::class.java)

    // Joined as WasteCollectionComponent.onDatabaseManagerCreation, onDatabaseCreation and modules do
    private fun startWasteCollection() = runBlocking {
        val application = RuntimeEnvironment.getApplication()
        val configuration = DatabaseConfiguration(
            version = 1,
            baseUrl = TreespotApplication.baseUrl,
            databaseInterferers = listOf(
                WasteCollectionAssetsInterferer(application, "waste_collection_structure.json", "waste_collection_database.json")
            ),
            databaseName = "waste_collection_treespot.db",
            databaseManagerPreferencesFileName = "waste_collection_database_manager_preferences"
        )
        WasteCollectionApplication.initialize(WasteCollectionInitializator(application, listOf(configuration)))
        WasteCollectionDatabaseManager.createDatabase()
        loadKoinModules(WasteCollectionRepositoryModule())
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theDatabaseIsCreatedFromTheShippedFilesAndUpdatedFromTheApi() = runBlocking {
        startWasteCollection()
        assertEquals(listOf("Rynek", "Wrocławska"), repository.getTrashCans().map { it.name })
        val paper = repository.getTrashType(TrashCanTypeId(1))!!
        assertEquals(listOf("Gazety", "Kartony", "Zeszyty"), paper.doThrow.map { it.name })
        assertEquals(listOf("Papier z folią", "Pieluchy"), paper.doNotThrow.map { it.name })

        val reports = mutableListOf<Any>()
        WasteCollectionTaskProvider().tasks.single().doExecute({ reports += it }, { reports += it })
        assertEquals(listOf(0, 100), reports.map { (it as TaskState).progress })

        assertEquals(listOf("Kaliska", "Rynek", "Wrocławska"), repository.getTrashCans().map { it.name }.sorted())
        assertEquals(listOf("Papier", "Szkło"), repository.getTrashCan(TrashCanId(1))!!.types.map { it.name })
        // the past date is left out; the rest come in date order with their trash-can type
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        assertEquals(
            listOf("2030-01-07 Szkło", "2030-01-14 Papier", "2030-01-21 Papier"),
            repository.getCollectionDatesForTrashCan(TrashCanId(1)).map { "${format.format(it.date)} ${it.trashCanType.name}" }
        )
    }

    @Test
    fun aTrashCanIsAddedToAndRemovedFromFavourites() = runBlocking {
        startWasteCollection()
        val favourites = get<FavouriteTrashCanRepository>(FavouriteTrashCanRepository::class.java)
        favourites.addFavouriteTrashCan(TrashCanId(2))
        favourites.addFavouriteTrashCan(TrashCanId(1))
        assertEquals(listOf("Wrocławska", "Rynek"), favourites.getFavouriteTrashCans().map { it.name })
        assertEquals("Wrocławska", favourites.observeFavouriteTrashCan(TrashCanId(2)).first()?.name)

        favourites.deleteFavouriteTrashCan(TrashCanId(2))
        assertEquals(listOf("Rynek"), favourites.observeFavouriteTrashCans().first().map { it.name })
        assertNull(favourites.observeFavouriteTrashCan(TrashCanId(2)).first())
    }

    @Test
    fun aReminderIsScheduledAndTheAlarmReceiverNotifiesTheDayBeforeACollection() = runBlocking {
        startWasteCollection()
        val application = RuntimeEnvironment.getApplication()
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time
        WasteCollectionDatabaseManager.currentDatabase.getDatabaseHelper().writableDatabase
            .execSQL("INSERT INTO trash_can_date (id, date, trash_can_has_type_id) VALUES (9, ?, 2)", arrayOf(format.format(tomorrow)))
        get<FavouriteTrashCanRepository>(FavouriteTrashCanRepository::class.java).addFavouriteTrashCan(TrashCanId(1))
        get<WasteCollectionReminderRepository>(WasteCollectionReminderRepository::class.java).addReminder(1, 18.hours)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)

        val alarmManager = shadowOf(application.getSystemService(AlarmManager::class.java))
        AndroidAlarmScheduler(application).schedule()
        val alarm = waitFor { alarmManager.peekNextScheduledAlarm() }
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(listOf(18, 0), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        val intent = shadowOf(alarm.operation).savedIntent
        application.packageManager.getReceiverInfo(intent.component!!, 0) // declared in the manifest

        alarmManager.cancel(alarm.operation)
        AndroidAlarmReceiver().onReceive(application, intent)
        val notification = waitFor { shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull() }
        assertEquals("Wywóz odpadów - ${SimpleDateFormat("dd.MM").format(tomorrow)}", shadowOf(notification).contentTitle)
        assertEquals("Szkło", shadowOf(notification).contentText)
        // and the next day's alarm is set again
        waitFor { alarmManager.peekNextScheduledAlarm() }
    }

    private fun <T> waitFor(value: () -> T?): T {
        repeat(100) { value()?.let { return it }; Thread.sleep(50) }
        return value()!!
    }

    companion object {
        private lateinit var server: WasteCollectionServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = WasteCollectionServer().also { System.setProperty(TreespotApplication.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(TreespotApplication.BASE_URL_PROPERTY)
            server.close()
        }
    }
}
