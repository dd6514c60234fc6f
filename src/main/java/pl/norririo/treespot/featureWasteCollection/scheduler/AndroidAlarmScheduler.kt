/*
 * Schedules one daily reminder alarm that sends a broadcast to AndroidAlarmReceiver at the stored
 * time of day. schedule() reads the saved reminder in a coroutine. If a reminder exists, it works
 * out the next wall-clock time matching that reminder and registers an alarm for it. cancel()
 * removes that alarm. Both use the same PendingIntent, so a new schedule replaces the earlier
 * alarm and cancel finds it. On Android 12 and later, the alarm is exact only when exact alarms
 * are allowed or the permission request succeeds; otherwise it is inexact.
 */
package pl.norririo.treespot.featureWasteCollection.scheduler

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.Date
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.WasteCollectionReminderRepository
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions

class AndroidAlarmScheduler(
    private val context: Context
) : AlarmScheduler, KoinComponent {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val wasteCollectionReminderRepository: WasteCollectionReminderRepository by inject()
    private val permissions: SuspendPermissions by inject()

    /**
     * A fixed request code makes every pendingIntent getter call match the same PendingIntent, and
     * that match is what ties cancel to schedule.
     */
    private val requestCode = 94825
    private val pendingIntent: PendingIntent
        get() {
            val intent =
                Intent(context, AndroidAlarmReceiver::class.java)
            return PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

    override fun schedule() {
        GlobalScope.launch {
            // If no reminder is stored, nothing is scheduled, and any alarm set earlier stays in
            // place.
            wasteCollectionReminderRepository.getReminder()?.also {
                scheduleReminder(it.dayTime)
            }
        }
    }

    private suspend fun scheduleReminder(dayTime: Duration) {
        val currentDate = Date()
        // This is the current local time of day in whole minutes, with seconds dropped. For
        // example, 14:30 gives 870 minutes.
        val currentDayTime = (currentDate.hours * 60 + currentDate.minutes).minutes
        // Time left until the next occurrence of dayTime, today or tomorrow
        val diff = if (dayTime > currentDayTime) {
            dayTime - currentDayTime
        } else {
            // With the reminder at 08:00 (480) and now at 14:30 (870), this gives 1440 − 870 + 480
            // = 1050 minutes, which is 17h30. An equal time also lands here, a full day ahead.
            1.days - currentDayTime + dayTime
        }
        // The current seconds carry over, so the alarm fires within the target minute rather than
        // exactly at its start.
        val futureTime = currentDate.time + diff.inWholeMilliseconds
        println("Robin diff ${(futureTime - currentDate.time) / 1000.0}")
        // Before Android 12, exact alarms need no permission check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                futureTime,
                pendingIntent
            )
            return
        }
        if (alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                futureTime,
                pendingIntent
            )
        } else {
            // If the permission is refused, setAndAllowWhileIdle is used instead. That alarm can
            // be deferred by the system but may still fire in Doze.
            val granted = permissions.request(Manifest.permission.SCHEDULE_EXACT_ALARM)
            if (granted)
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    futureTime,
                    pendingIntent
                )
            else
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    futureTime,
                    pendingIntent
                )
        }

    }

    /**
     * An equal PendingIntent is rebuilt here, so this removes whatever alarm schedule set.
     */
    override fun cancel() {
        alarmManager.cancel(pendingIntent)
    }
}
