/*
 * Once the alarm broadcast arrives, the receiver starts a coroutine that reads the stored reminder
 * and gathers the collection dates of every favourite trash can. It keeps the dates that fall
 * exactly reminder.daysBefore days from now and hands them, sorted, to a subclass to show.
 * Subclasses supply both the notification and the scheduling of the next alarm. Scheduling runs
 * after any notification, but is skipped entirely when no reminder is stored.
 */
package pl.norririo.treespot.featureWasteCollection.scheduler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan.FavouriteTrashCanRepository
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.WasteCollectionReminderRepository

abstract class AbstractAlarmReceiver : BroadcastReceiver(), KoinComponent {

    private val wasteCollectionReminderRepository: WasteCollectionReminderRepository by inject()
    private val wasteCollectionRepository: WasteCollectionRepository by inject()
    private val favouriteTrashCanRepository: FavouriteTrashCanRepository by inject()

    override fun onReceive(context: Context, intent: Intent) {
        println("Olek onReceive")
        GlobalScope.launch {
            doWork(context)
        }
    }

    private suspend fun doWork(context: Context) {
        val reminder = wasteCollectionReminderRepository.getReminder() ?: return
        val allDates = loadWasteCollectionDates()
        // The day on which a collection has to be announced
        val todayPlusReminder = Calendar.getInstance()
        // The target day can cross a year boundary: for example, daysBefore 2 on 30 December gives
        // 1 January of the next year, because add rolls the year over.
        todayPlusReminder.add(Calendar.DAY_OF_MONTH, reminder.daysBefore)
        val dates = allDates.filter {
            val nextDateCalendar = Calendar.getInstance()
            nextDateCalendar.time = it.date
            // Dates match on day of year and year only, ignoring time of day, so a collection at
            // any hour on the target day counts.
            return@filter nextDateCalendar[Calendar.DAY_OF_YEAR] == todayPlusReminder[Calendar.DAY_OF_YEAR] &&
                    nextDateCalendar[Calendar.YEAR] == todayPlusReminder[Calendar.YEAR]
        }.sortedBy { date -> date.date }
        println("Olek dates ${dates.size}")
        if (dates.isNotEmpty()) {
            // Only a non-empty list is passed, which lets implementations read its first element.
            createNotification(context, dates)
        }

        scheduleReminder(context)
    }

    private suspend fun loadWasteCollectionDates(): List<WasteCollectionDate> {
        val datesToShow: ArrayList<WasteCollectionDate> = ArrayList()
        val favouriteTrashCanIds = favouriteTrashCanRepository.getFavouriteTrashCans()
        favouriteTrashCanIds.forEach { favouriteTrashCan ->
            val trashCans =
                wasteCollectionRepository.getCollectionDatesForTrashCan(favouriteTrashCan.id)
            datesToShow.addAll(trashCans)
        }
        // Dates from all favourite cans are concatenated in repository order, and duplicates are
        // kept; sorting happens later in doWork.
        return datesToShow
    }


    abstract fun scheduleReminder(context: Context)

    abstract fun createNotification(context: Context, datesToShow: List<WasteCollectionDate>)

}
