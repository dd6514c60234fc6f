/*
 * Runs as a background coroutine worker. When a reminder is stored, it gathers the collection
 * dates of all favourite trash cans, keeps those on the day reminder.daysBefore days ahead, and
 * passes them sorted by date to the subclass's createNotification. The repositories come from Koin
 * through inject and resolve on first use inside doWork. The work reports success whether or not
 * anything was shown.
 */
package pl.norririo.framework.wasteCollectionRepository.reminder

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import java.util.Calendar

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate
import pl.norririo.framework.wasteCollectionRepository.repository.WasteCollectionRepository
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan.FavouriteTrashCanRepository
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.WasteCollectionReminderRepository

abstract class AbstractWasteCollectionReminderWork(
    context: Context,
    params: WorkerParameters
) :
    CoroutineWorker(context, params), KoinComponent {
    companion object{
        const val tagName="wasteCollectionWork"
    }
    abstract fun createNotification(datesToShow: List<WasteCollectionDate>)
    private val favouriteTrashCanRepository: FavouriteTrashCanRepository by inject()
    private val wasteCollectionRepository: WasteCollectionRepository by inject()
    private val wasteCollectionReminderRepository: WasteCollectionReminderRepository by inject()
    override suspend fun doWork(): ListenableWorker.Result {

        // With no stored reminder the work ends as success without loading any dates.
        val reminder = wasteCollectionReminderRepository.getReminder()?:return ListenableWorker.Result.success()
        val collectionDates = loadWasteCollectionDates()

        val dateToShowCalendar=Calendar.getInstance()
        // For example, a run on 30 December with daysBefore 3 targets 2 January of the next year,
        // and comparing day of year together with year handles that rollover.
        dateToShowCalendar.add(Calendar.DAY_OF_MONTH,reminder.daysBefore)
        // keep only collections falling on the day that is daysBefore days from now
        val datesToShow = collectionDates
            .filter {
                // A fresh Calendar per date means time of day is ignored, so any instant on the
                // target calendar day matches.
                with(Calendar.getInstance()){
                    time = it.date
                    get(Calendar.DAY_OF_YEAR)==dateToShowCalendar.get(Calendar.DAY_OF_YEAR) && get(Calendar.YEAR)==dateToShowCalendar.get(Calendar.YEAR)
                }
            }
            .sortedBy { it.date }
        // createNotification is called only when at least one date matches.
        if(datesToShow.isNotEmpty()){
            createNotification(datesToShow)
        }


        return ListenableWorker.Result.success()
    }
    /**
     * Queries the repository once per favourite trash can, one after another, and joins the
     * results without removing duplicates.
     */
    private suspend fun loadWasteCollectionDates():List<WasteCollectionDate>{
        val wasteCollectionDates=mutableListOf<WasteCollectionDate>()
        val trashCans=favouriteTrashCanRepository.getFavouriteTrashCans()
        trashCans.forEach {
            val dates = wasteCollectionRepository.getCollectionDatesForTrashCan(it.id)
            wasteCollectionDates.addAll(dates)
        }
        return wasteCollectionDates
    }

}
