package pl.norririo.treespot.featureWasteCollection

import android.app.AlarmManager
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCanId
import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanTypeId
import pl.norririo.framework.wasteCollectionRepository.WasteCollectionDatabaseManager
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.treespot.featureWasteCollection.calendarDialog.WasteCollectionCalendarViewModel
import pl.norririo.treespot.featureWasteCollection.intro.WasteCollectionIntroViewModel
import pl.norririo.treespot.featureWasteCollection.map.TrashCanMapViewModel
import pl.norririo.treespot.featureWasteCollection.moduleConfiguration.WasteCollectionComponent
import pl.norririo.treespot.featureWasteCollection.scheduler.AndroidAlarmReceiver
import pl.norririo.treespot.featureWasteCollection.trashCanList.detail.TrashCanDetailViewModel
import pl.norririo.treespot.featureWasteCollection.trashCanList.detail.viewData.TrashCanFavouritesViewResult
import pl.norririo.treespot.featureWasteCollection.trashCanList.list.TrashCanListViewModel
import pl.norririo.treespot.featureWasteCollection.trashCanType.detail.TrashCanTypeDetailViewModel
import pl.norririo.treespot.featureWasteCollection.wasteType.WasteTypeListViewModel
import pl.norririo.treespot.featureWasteCollection.scheduler.AndroidAlarmScheduler
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan.FavouriteTrashCanRepository
import stubs.server.WasteCollectionServer

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class WasteCollectionTest {

    private val repository: WasteCollectionRepository get() = get(WasteCollectionRepository::class.java)

    // Joined as the app joins its components
    private fun startWasteCollection() = runBlocking {
        WasteCollectionComponent.onDatabaseManagerCreation(RuntimeEnvironment.getApplication(), TreespotApplication.baseUrl)
        WasteCollectionComponent.onDatabaseCreation()
        loadKoinModules(WasteCollectionComponent.modules)
    }

    private fun update() = runBlocking {
        val reports = mutableListOf<Any>()
        WasteCollectionComponent.getBackgroundTasks(Bundle()).single().doExecute({ reports += it }, { reports += it })
        assertEquals(listOf(0, 100), reports.map { (it as TaskState).progress })
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theDatabaseIsCreatedFromTheShippedFilesAndUpdatedFromTheApi() = runBlocking<Unit> {
        startWasteCollection()
        assertEquals(listOf("Rynek", "Wrocławska"), repository.getTrashCans().map { it.name })
        val paper = repository.getTrashType(TrashCanTypeId(1))!!
        assertEquals(listOf("Gazety", "Kartony", "Zeszyty"), paper.doThrow.map { it.name })
        assertEquals(listOf("Papier z folią", "Pieluchy"), paper.doNotThrow.map { it.name })

        update()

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
    fun aTrashCanIsAddedToAndRemovedFromFavourites() = runBlocking<Unit> {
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
    fun theScreensListTrashCansWithTheirDatesTypesWithWhatGoesInThemAndWasteTypes() = runBlocking<Unit> {
        startWasteCollection()
        update()
        get<FavouriteTrashCanRepository>(FavouriteTrashCanRepository::class.java).addFavouriteTrashCan(TrashCanId(2))
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        val intro = get<WasteCollectionIntroViewModel>(WasteCollectionIntroViewModel::class.java).apply { load() }
        val introState = waitFor { intro.viewStateLiveData.value?.takeIf { it.trashCanTypes.isNotEmpty() && it.favouriteWasteCollectionDates.isNotEmpty() } }
        assertEquals(listOf("Papier", "Szkło", "Zmieszane"), introState.trashCanTypes.map { it.name })
        assertEquals(listOf("2030-01-08 Wrocławska"), introState.favouriteWasteCollectionDates.map { "${format.format(it.date)} ${it.trashCan.name}" })

        val list = get<TrashCanListViewModel>(TrashCanListViewModel::class.java).apply { load() }
        waitFor { list.viewStateLiveData.value?.takeIf { it.showSuccess } }
        list.query("ryn")
        assertEquals(listOf("Rynek"), waitFor { list.viewStateLiveData.value?.trashCans?.takeIf { it.size == 1 } }.map { it.name })

        val detail = get<TrashCanDetailViewModel>(TrashCanDetailViewModel::class.java).apply { load(TrashCanId(2)) }
        val detailState = waitFor { detail.viewStateLiveData.value?.takeIf { it.showSuccess } }
        assertEquals("Wrocławska" to listOf("2030-01-08"), detailState.trashCan!!.name to detailState.dates.map { format.format(it.date) })
        assertEquals(TrashCanFavouritesViewResult.InFavourites, waitFor { detail.favouritesViewResult.value })

        val type = get<TrashCanTypeDetailViewModel>(TrashCanTypeDetailViewModel::class.java).apply { load(TrashCanTypeId(2)) }
        assertEquals(listOf("Butelki", "Słoiki"), waitFor { type.viewStateLiveData.value?.trashCanType }.doThrow.map { it.name })

        val wasteTypes = get<WasteTypeListViewModel>(WasteTypeListViewModel::class.java).apply { load() }
        waitFor { wasteTypes.viewStateLiveData.value?.takeIf { it.showSuccess } }
        wasteTypes.query("sło")
        assertEquals(listOf("Słoiki"), waitFor { wasteTypes.viewStateLiveData.value?.wasteTypes?.takeIf { it.size == 1 } }.map { it.name })

        val calendar = get<WasteCollectionCalendarViewModel>(WasteCollectionCalendarViewModel::class.java).apply { load(TrashCanId(1), null) }
        assertEquals(3, waitFor { calendar.viewStateLiveData.value?.takeIf { it.showSuccess } }.dates.size)

        val map = get<TrashCanMapViewModel>(TrashCanMapViewModel::class.java).apply { load() }
        assertEquals(listOf("Kaliska", "Rynek", "Wrocławska"), waitFor { map.viewStateLiveData.value?.takeIf { it.showSuccess } }.trashCans.map { it.name })
    }

    @Test
    fun aReminderIsScheduledAndTheAlarmReceiverNotifiesTheDayBeforeACollection() = runBlocking<Unit> {
        startWasteCollection()
        val application = RuntimeEnvironment.getApplication()
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time
        WasteCollectionDatabaseManager.currentDatabase.getDatabaseHelper().writableDatabase
            .execSQL("INSERT INTO trash_can_date (id, date, trash_can_has_type_id) VALUES (9, ?, 2)", arrayOf(format.format(tomorrow)))
        get<FavouriteTrashCanRepository>(FavouriteTrashCanRepository::class.java).addFavouriteTrashCan(TrashCanId(1))
        ShadowAlarmManager.setCanScheduleExactAlarms(true)

        val alarms = application.getSystemService(AlarmManager::class.java)
        val alarmManager = shadowOf(alarms)
        // as the time dialog sets it
        get<WasteCollectionIntroViewModel>(WasteCollectionIntroViewModel::class.java).setReminderDate(1, 18.hours)
        waitFor { alarmManager.peekNextScheduledAlarm() }
        alarms.cancel(alarmManager.peekNextScheduledAlarm()!!.operation)
        // as SplashActivity does at each start
        AndroidAlarmScheduler(application).schedule()
        val alarm = waitFor { alarmManager.peekNextScheduledAlarm() }
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(listOf(18, 0), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        val intent = shadowOf(alarm.operation).savedIntent
        application.packageManager.getReceiverInfo(intent.component!!, 0) // declared in the manifest

        alarms.cancel(alarm.operation)
        AndroidAlarmReceiver().onReceive(application, intent)
        val notification = waitFor { shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull() }
        assertEquals("Wywóz odpadów - ${SimpleDateFormat("dd.MM").format(tomorrow)}", shadowOf(notification).contentTitle)
        assertEquals("Szkło", shadowOf(notification).contentText)
        // and the next day's alarm is set again
        assertNotNull(waitFor { alarmManager.peekNextScheduledAlarm() })
    }

    private fun <T> waitFor(value: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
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
