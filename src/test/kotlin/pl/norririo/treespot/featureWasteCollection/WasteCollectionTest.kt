/*
 * Tests the waste-collection feature under Robolectric against a stub server started once for the
 * whole class, whose base URL is passed through a system property. Each test builds the feature's
 * database from the files shipped with it and loads its Koin modules. Most tests then run
 * update(), the feature's single background task, which brings the server's data into that
 * database. The tests check the data through the repositories and view models, and also through
 * real fragments. Those fragments are opened in a NavHostFragment at a chosen destination and read
 * back row by row from their RecyclerViews. Koin is stopped after each test, and the reminder
 * tests inspect alarms and notifications through Robolectric's shadows.
 */
package pl.norririo.treespot.featureWasteCollection

import android.app.AlarmManager
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.shawnlin.numberpicker.NumberPicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCanId
import pl.norririo.framework.wasteCollectionCommon.trashCan.putTrashCanId
import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanTypeId
import pl.norririo.framework.wasteCollectionCommon.trashCanType.putTrashCanTypeId
import pl.norririo.framework.wasteCollectionRepository.WasteCollectionDatabaseManager
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.treespot.featureWasteCollection.calendarDialog.WasteCollectionCalendarViewModel
import pl.norririo.treespot.featureWasteCollection.intro.WasteCollectionIntroViewModel
import pl.norririo.treespot.featureWasteCollection.map.TrashCanMapFragment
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
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.WasteCollectionReminder
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.WasteCollectionReminderRepository
import pl.norririo.treespot.featureWasteCollection.timeDialog.ReminderTimeDialog
import testing.HostActivity
import stubs.server.WasteCollectionServer
import testing.waitFor
import testing.waitForValue

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class WasteCollectionTest {

    /**
     * A getter rather than a stored field, so each read resolves from the global Koin context.
     * That context exists only after startWasteCollection has loaded the modules.
     */
    private val repository: WasteCollectionRepository get() = get(WasteCollectionRepository::class.java)

    // Joined as the app joins its components
    private fun startWasteCollection() = runBlocking {
        // The order matters: the database manager is created from the application and base URL,
        // then the database, and only then are the modules loaded. Definitions that use the
        // database therefore find it ready.
        WasteCollectionComponent.onDatabaseManagerCreation(RuntimeEnvironment.getApplication(), TreespotApplication.baseUrl)
        WasteCollectionComponent.onDatabaseCreation()
        loadKoinModules(WasteCollectionComponent.modules)
    }

    /**
     * Runs the component's background task to completion; single() fails if the component returns
     * other than exactly one task. Both callbacks append to one list, and exactly two reports with
     * progress 0 and then 100 are expected. A failed or partial update therefore fails here rather
     * than in a later assertion.
     */
    private fun update() = runBlocking {
        val reports = mutableListOf<Any>()
        WasteCollectionComponent.getBackgroundTasks(Bundle()).single().doExecute({ reports += it }, { reports += it })
        assertEquals(listOf(0, 100), reports.map { (it as TaskState).progress })
    }

    @After
    fun tearDown() {
        // Only Koin is stopped per test. The server is stopped once for the class in stopServer.
        stopKoin()
    }

    @Test
    fun theDatabaseIsCreatedFromTheShippedFilesAndUpdatedFromTheApi() = runBlocking<Unit> {
        startWasteCollection()
        // Before update, the repository holds only the shipped database's two trash cans.
        assertEquals(listOf("Rynek", "Wrocławska"), repository.getTrashCans().map { it.name })
        val paper = repository.getTrashType(TrashCanTypeId(1))!!
        assertEquals(listOf("Gazety", "Kartony", "Zeszyty"), paper.doThrow.map { it.name })
        assertEquals(listOf("Papier z folią", "Pieluchy"), paper.doNotThrow.map { it.name })

        update()

        // The list is sorted because the order after the update is not what is being checked. The
        // third can comes from the server.
        assertEquals(listOf("Kaliska", "Rynek", "Wrocławska"), repository.getTrashCans().map { it.name }.sorted())
        // After the update, can 1 carries the two types the server gives it.
        assertEquals(listOf("Papier", "Szkło"), repository.getTrashCan(TrashCanId(1))!!.types.map { it.name })
        // the past date is left out; the rest come in date order with their trash-can type
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Three of can 1's dates remain after the past one is dropped. Each date names the
        // trash-can type it belongs to.
        assertEquals(
            listOf("2030-01-07 Szkło", "2030-01-14 Papier", "2030-01-21 Papier"),
            repository.getCollectionDatesForTrashCan(TrashCanId(1)).map { "${format.format(it.date)} ${it.trashCanType.name}" }
        )
    }

    @Test
    fun aTrashCanIsAddedToAndRemovedFromFavourites() = runBlocking<Unit> {
        startWasteCollection()
        val favourites = get<FavouriteTrashCanRepository>(FavouriteTrashCanRepository::class.java)
        // Can 2 is added before can 1, and the list below comes back in the order they were added,
        // not by id.
        favourites.addFavouriteTrashCan(TrashCanId(2))
        favourites.addFavouriteTrashCan(TrashCanId(1))
        assertEquals(listOf("Wrocławska", "Rynek"), favourites.getFavouriteTrashCans().map { it.name })
        // observeFavouriteTrashCan emits the can while it is a favourite and null after it is
        // removed, as the last assertion checks.
        assertEquals("Wrocławska", favourites.observeFavouriteTrashCan(TrashCanId(2)).first()?.name)

        favourites.deleteFavouriteTrashCan(TrashCanId(2))
        assertEquals(listOf("Rynek"), favourites.observeFavouriteTrashCans().first().map { it.name })
        assertNull(favourites.observeFavouriteTrashCan(TrashCanId(2)).first())
    }

    @Test
    fun theScreensListTrashCansWithTheirDatesTypesWithWhatGoesInThemAndWasteTypes() = runBlocking<Unit> {
        startWasteCollection()
        update()
        // The favourite is added after update, so can 2 already has the dates the server supplied.
        get<FavouriteTrashCanRepository>(FavouriteTrashCanRepository::class.java).addFavouriteTrashCan(TrashCanId(2))
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        val intro = get<WasteCollectionIntroViewModel>(WasteCollectionIntroViewModel::class.java).apply { load() }
        // takeIf keeps the wait going until both lists are filled, since the state can be read
        // before either has loaded.
        val introState = waitForValue { intro.viewStateLiveData.value?.takeIf { it.trashCanTypes.isNotEmpty() && it.favouriteWasteCollectionDates.isNotEmpty() } }
        assertEquals(listOf("Papier", "Szkło", "Zmieszane"), introState.trashCanTypes.map { it.name })
        // Only the favourite can's next collection date is listed on the intro.
        assertEquals(listOf("2030-01-08 Wrocławska"), introState.favouriteWasteCollectionDates.map { "${format.format(it.date)} ${it.trashCan.name}" })

        val list = get<TrashCanListViewModel>(TrashCanListViewModel::class.java).apply { load() }
        waitForValue { list.viewStateLiveData.value?.takeIf { it.showSuccess } }
        // The query filters the loaded list. The wait is for exactly one row because the
        // unfiltered state can still be the current value.
        list.query("ryn")
        assertEquals(listOf("Rynek"), waitForValue { list.viewStateLiveData.value?.trashCans?.takeIf { it.size == 1 } }.map { it.name })

        val detail = get<TrashCanDetailViewModel>(TrashCanDetailViewModel::class.java).apply { load(TrashCanId(2)) }
        val detailState = waitForValue { detail.viewStateLiveData.value?.takeIf { it.showSuccess } }
        assertEquals("Wrocławska" to listOf("2030-01-08"), detailState.trashCan!!.name to detailState.dates.map { format.format(it.date) })
        // InFavourites reflects that can 2 was added earlier in this test.
        assertEquals(TrashCanFavouritesViewResult.InFavourites, waitForValue { detail.favouritesViewResult.value })

        val type = get<TrashCanTypeDetailViewModel>(TrashCanTypeDetailViewModel::class.java).apply { load(TrashCanTypeId(2)) }
        // Type 2's list of what may be thrown in is checked through its detail view model.
        assertEquals(listOf("Butelki", "Słoiki"), waitForValue { type.viewStateLiveData.value?.trashCanType }.doThrow.map { it.name })

        val wasteTypes = get<WasteTypeListViewModel>(WasteTypeListViewModel::class.java).apply { load() }
        waitForValue { wasteTypes.viewStateLiveData.value?.takeIf { it.showSuccess } }
        wasteTypes.query("sło")
        assertEquals(listOf("Słoiki"), waitForValue { wasteTypes.viewStateLiveData.value?.wasteTypes?.takeIf { it.size == 1 } }.map { it.name })

        val calendar = get<WasteCollectionCalendarViewModel>(WasteCollectionCalendarViewModel::class.java).apply { load(TrashCanId(1), null) }
        // Three calendar dates, the same count the repository gives for can 1 after the update.
        assertEquals(3, waitForValue { calendar.viewStateLiveData.value?.takeIf { it.showSuccess } }.dates.size)

        val map = get<TrashCanMapViewModel>(TrashCanMapViewModel::class.java).apply { load() }
        // The map lists all three cans by name.
        assertEquals(listOf("Kaliska", "Rynek", "Wrocławska"), waitForValue { map.viewStateLiveData.value?.takeIf { it.showSuccess } }.trashCans.map { it.name })
    }

    @Test
    fun aReminderIsScheduledAndTheAlarmReceiverNotifiesTheDayBeforeACollection() = runBlocking<Unit> {
        startWasteCollection()
        val application = RuntimeEnvironment.getApplication()
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Tomorrow is taken from the current clock because the receiver notifies the day before a
        // collection. A date row with id 9 is inserted straight into the database for
        // trash_can_has_type_id 2, and the notification below expects that link's type name.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time
        WasteCollectionDatabaseManager.currentDatabase.getDatabaseHelper().writableDatabase
            .execSQL("INSERT INTO trash_can_date (id, date, trash_can_has_type_id) VALUES (9, ?, 2)", arrayOf(format.format(tomorrow)))
        get<FavouriteTrashCanRepository>(FavouriteTrashCanRepository::class.java).addFavouriteTrashCan(TrashCanId(1))
        // Lets the shadow alarm manager accept exact alarms, so scheduling is not refused in the
        // test.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)

        val alarms = application.getSystemService(AlarmManager::class.java)
        val alarmManager = shadowOf(alarms)
        // as the time dialog sets it
        get<WasteCollectionIntroViewModel>(WasteCollectionIntroViewModel::class.java).setReminderDate(1, 18.hours)
        waitForValue { alarmManager.peekNextScheduledAlarm() }
        // That alarm is cancelled so the next peek can only find an alarm made by schedule()
        // below, which must rebuild it from the saved reminder.
        alarms.cancel(alarmManager.peekNextScheduledAlarm()!!.operation)
        // as SplashActivity does at each start
        AndroidAlarmScheduler(application).schedule()
        val alarm = waitForValue { alarmManager.peekNextScheduledAlarm() }
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // The rebuilt alarm fires at 18:00 local time.
        assertEquals(listOf(18, 0), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        val intent = shadowOf(alarm.operation).savedIntent
        // getReceiverInfo throws when the component is not declared, so this line fails the test
        // if the receiver is missing from the manifest.
        application.packageManager.getReceiverInfo(intent.component!!, 0) // declared in the manifest

        // Cancelled before the receiver runs, so the later peek finds only the alarm the receiver
        // sets for the next day.
        alarms.cancel(alarm.operation)
        AndroidAlarmReceiver().onReceive(application, intent)
        val notification = waitForValue { shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull() }
        // The title carries tomorrow's day and month in the default locale, and the text carries
        // the inserted date's type name.
        assertEquals("Waste collection - ${SimpleDateFormat("dd.MM").format(tomorrow)}", shadowOf(notification).contentTitle)
        assertEquals("Szkło", shadowOf(notification).contentText)
        // and the next day's alarm is set again
        assertNotNull(waitForValue { alarmManager.peekNextScheduledAlarm() })
    }

    // The waste collection's graph opened at [start] with [args] in a navigation host, as the app opens a screen
    private fun open(start: Int, args: Bundle? = null): NavHostFragment {
        // setup() takes the host activity through create, start and resume, so fragments can be
        // added straight away.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val host = NavHostFragment()
        // commitNow adds the host synchronously, so its navController can be used on the next
        // line. Making it the primary navigation fragment routes back presses to it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        // The start destination is replaced before setGraph, so the graph opens directly at the
        // wanted screen and args become that screen's arguments.
        host.navController.run { setGraph(navInflater.inflate(R.xml.feature_waste_collection_intro).apply { startDestination = start }, args) }
        return host
    }

    /**
     * Pending transactions are run first, so a navigation just made has added its fragment. The
     * last child fragment is the screen on top.
     */
    private fun NavHostFragment.screen(): Fragment = childFragmentManager.run { executePendingTransactions(); fragments.last() }

    /**
     * Reads the given text view in each row that is currently laid out as a child, not the
     * adapter's whole data. Counts therefore depend on what has been bound, which is why callers
     * wait for a size.
     */
    private fun View.rowTexts(list: Int, text: Int) = findViewById<RecyclerView>(list).let { rows ->
        (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(text).text.toString() }
    }

    @Test
    fun aTrashCansDetailShowsItsCollectionDatesAndItsButtonAddsItToFavourites() = runBlocking<Unit> {
        startWasteCollection()
        update()
        val view = open(R.id.feature_trash_can_detail, Bundle().putTrashCanId(TrashCanId(1))).screen().requireView()
        // Waits until all three date rows have been bound before reading them.
        waitForValue { view.rowTexts(R.id.waste_collection_date_list, R.id.waste_collection_date_type_name).takeIf { it.size == 3 } }
        assertEquals("Rynek", view.findViewById<TextView>(R.id.trash_can_detail_name).text.toString())
        // The rows are in date order, matching the repository's order for can 1 in the first test.
        assertEquals(listOf("Szkło", "Papier", "Papier"), view.rowTexts(R.id.waste_collection_date_list, R.id.waste_collection_date_type_name))

        val button = view.findViewById<MaterialButton>(R.id.favourites_button)
        // Waits until the button has a label, that is until the favourite state has been shown,
        // before clicking it.
        waitForValue { button.text.takeIf { it.isNotEmpty() } }
        button.performClick()
        val favourites = get<FavouriteTrashCanRepository>(FavouriteTrashCanRepository::class.java)
        // getFavouriteTrashCans suspends and the polled lambda is not a suspend lambda, so each
        // poll wraps it in runBlocking.
        assertEquals(listOf("Rynek"), waitForValue { runBlocking { favourites.getFavouriteTrashCans() }.takeIf { it.isNotEmpty() } }.map { it.name })
        // After the click, the label changes from the add text to the remove text.
        assertEquals("Remove from my points", waitForValue { button.text.toString().takeIf { it != "Add to my points" } })
    }

    @Test
    fun theTimeDialogSetsTheReminderAndItsAlarm() = runBlocking<Unit> {
        startWasteCollection()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarmManager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        // opened to change a reminder of 2 days before at 7:30: the dialog shows it
        val args = Bundle().apply {
            // Arguments use the dialog's own keys: days before, and the time of day as
            // milliseconds. 7 h 30 min is 27,000,000 ms.
            putInt(ReminderTimeDialog.daysBeforeValue, 2)
            putLong(ReminderTimeDialog.timeBeforeMillis, (7.hours + 30.minutes).inWholeMilliseconds)
        }
        val host = open(R.id.wasteCollectionIntroFragment)
        // Navigating from the intro passes args to the dialog as the app does, so the pickers
        // start from them.
        host.navController.navigate(R.id.action_wasteCollectionIntroFragment_to_reminderTimeDialog, args)
        val view = host.screen().requireView()
        val time = view.findViewById<TimePicker>(R.id.waste_collection_time)
        // The day picker and the time picker are filled from the arguments.
        assertEquals(listOf(2, 7, 30), listOf(view.findViewById<NumberPicker>(R.id.days_before_time).value, time.hour, time.minute))

        view.findViewById<NumberPicker>(R.id.days_before_time).value = 1
        time.hour = 19
        time.minute = 15
        // Submitting both stores the reminder and schedules its alarm, which the two checks below
        // confirm.
        view.findViewById<MaterialButton>(R.id.waste_collection_time_submit).performClick()

        val reminders = get<WasteCollectionReminderRepository>(WasteCollectionReminderRepository::class.java)
        // The stored reminder is 1 day before, at 19 h 15 min.
        assertEquals(WasteCollectionReminder(1, 19.hours + 15.minutes), waitForValue { runBlocking { reminders.getReminder() } })
        val at = Calendar.getInstance().apply { timeInMillis = waitForValue { alarmManager.peekNextScheduledAlarm() }.triggerAtTime }
        // The alarm's trigger time is checked in local hours and minutes.
        assertEquals(listOf(19, 15), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
    }

    @Test
    fun theIntroListsTheFavouriteTrashCansWithTheirNextDatesTheTypesAndFindsWasteTypes() = runBlocking<Unit> {
        startWasteCollection()
        update()
        get<FavouriteTrashCanRepository>(FavouriteTrashCanRepository::class.java).addFavouriteTrashCan(TrashCanId(2))
        val intro = open(R.id.wasteCollectionIntroFragment).screen()
        val view = intro.requireView()
        // the lists' adapters work out their rows off the main thread
        waitFor { view.rowTexts(R.id.favourite_collection_dates, R.id.favourite_trash_can_name).isNotEmpty() && view.rowTexts(R.id.trash_can_type_list, R.id.trash_can_type_name).isNotEmpty() }
        assertEquals(listOf("Wrocławska"), view.rowTexts(R.id.favourite_collection_dates, R.id.favourite_trash_can_name))
        assertEquals(listOf("08 Jan"), view.rowTexts(R.id.favourite_collection_dates, R.id.favourite_waste_collection_date))
        assertEquals(listOf("Papier", "Szkło", "Zmieszane"), view.rowTexts(R.id.trash_can_type_list, R.id.trash_can_type_name))

        // single() expects the intro to host exactly one child fragment, the waste-type list,
        // whose own view holds the search field.
        val wasteTypes = intro.childFragmentManager.fragments.single().requireView()
        // Setting the text starts the search, as typing would.
        wasteTypes.findViewById<TextView>(R.id.waste_type_list_search).text = "sło"
        // Inside the child view, the waste-type list uses the trash_can_type_list id for its
        // RecyclerView.
        assertEquals(listOf("Słoiki"), waitForValue { wasteTypes.rowTexts(R.id.trash_can_type_list, R.id.waste_type_name).takeIf { it.size == 1 } })
    }

    @Test
    fun theTrashCanListIsFilteredByName() = runBlocking<Unit> {
        startWasteCollection()
        update()
        val view = open(R.id.feature_trash_can_list).screen().requireView()
        // All three cans must be bound first, so the later one-row state is known to be the
        // filtered one.
        waitForValue { view.rowTexts(R.id.trash_can_list, R.id.trash_can_name).takeIf { it.size == 3 } }
        // Setting the search text filters the list by name.
        view.findViewById<TextView>(R.id.trash_can_list_search).text = "ryn"
        assertEquals(listOf("Rynek"), waitForValue { view.rowTexts(R.id.trash_can_list, R.id.trash_can_name).takeIf { it.size == 1 } })
    }

    @Test
    fun aTrashCanTypesDetailShowsWhatMayAndMayNotBeThrownIn() = runBlocking<Unit> {
        startWasteCollection()
        // No update is needed here: the shipped database already holds this type and both of its
        // lists.
        val view = open(R.id.feature_trash_can_type_detail, Bundle().putTrashCanTypeId(TrashCanTypeId(1))).screen().requireView()
        assertEquals(listOf("Gazety", "Kartony", "Zeszyty"), waitForValue { view.rowTexts(R.id.do_throw_list, R.id.waste_type_name).takeIf { it.isNotEmpty() } })
        // The second list holds what may not be thrown in. It is read once the first list has
        // loaded.
        assertEquals(listOf("Papier z folią", "Pieluchy"), view.rowTexts(R.id.do_not_throw_list, R.id.waste_type_name))
        assertEquals("Papier", view.findViewById<TextView>(R.id.trash_can_type_detail_name).text.toString())
    }

    @Test
    fun theCalendarDialogShowsTheChosenDateAndMarksTheCollectionDays() = runBlocking<Unit> {
        startWasteCollection()
        update()
        val host = open(R.id.feature_trash_can_detail, Bundle().putTrashCanId(TrashCanId(1)))
        val dates = host.screen().requireView().findViewById<RecyclerView>(R.id.waste_collection_date_list)
        // Waits until the three date rows exist before clicking inside one.
        waitForValue { dates.takeIf { it.childCount == 3 } }
        // The calendar icon of the second row opens the calendar dialog. The wait checks the
        // calendar opens at that row's collection date.
        dates.getChildAt(1).findViewById<View>(R.id.wate_collection_calendar).performClick()
        val calendar = waitForValue { host.screen().view?.findViewById<MaterialCalendarView>(R.id.waste_collection_calendar)?.takeIf { it.currentDate == CalendarDay.from(2030, 1, 14) } }
        // Each day cell is found by its CalendarDay tag.
        fun day(day: Int) = calendar.findViewWithTag<TextView>(CalendarDay.from(2030, 1, day))
        day(21).performClick()
        // Clicking the third collection day gives it a background, while the day after has none
        // even after being clicked.
        assertNotNull(day(21).background)
        day(22).performClick()
        assertNull(day(22).background)
    }

    @Test
    fun theTrashCanMapShowsTheTrashCansAndItsSearchNarrowsThem() = runBlocking<Unit> {
        startWasteCollection()
        update()
        val screen = open(R.id.feature_trash_can_map).screen() as TrashCanMapFragment
        var map: GoogleMap? = null
        // The callback stores the GoogleMap when it is ready. Until then map is null, and the wait
        // below calls shown only once map is set.
        screen.mapView.runOnMap { map = it }
        val view = screen.requireView()
        // A point counts as shown when its projected screen location lies inside the fragment
        // view's width and height.
        fun shown(latitude: Double, longitude: Double) = map!!.projection.toScreenLocation(LatLng(latitude, longitude))
            .let { it.x in 0..view.width && it.y in 0..view.height }
        // the camera takes in the three trash cans
        waitForValue { map?.takeIf { shown(51.6554, 17.8066) && shown(51.6462, 17.8079) && shown(51.6498, 17.8201) && it.cameraPosition.zoom > 10 } }

        // Setting the search text narrows the map to matching cans.
        view.findViewById<TextView>(R.id.trash_can_map_search).text = "ryn"
        // only Rynek is left, and the camera goes to it
        val target = waitForValue { map!!.cameraPosition.target.takeIf { Math.abs(it.latitude - 51.6554) < 1e-4 } }
        assertEquals(17.8066, target.longitude, 1e-4)
        // The clear icon is visible while the search has text.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.trash_can_map_clear_icon).visibility)
    }

    companion object {
        /**
         * Set in startServer before any test runs and closed in stopServer after the last one.
         */
        private lateinit var server: WasteCollectionServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Publishes the server's base URL through the system property named by the app's
            // constant before any test in the class starts.
            server = WasteCollectionServer().also { System.setProperty(TreespotApplication.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // The property is cleared, so test classes that run later do not see a closed server's
            // address.
            System.clearProperty(TreespotApplication.BASE_URL_PROPERTY)
            server.close()
        }
    }
}
