/*
 * Android side of the receiver: it rearms the alarm through AndroidAlarmScheduler and posts one
 * notification listing the trash can types that are due.
 */
package pl.norririo.treespot.featureWasteCollection.scheduler

import android.content.Context
import java.text.SimpleDateFormat
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate
import pl.norririo.library.android_utils_library.toDefaultString
import pl.norririo.treespot.featureWasteCollection.R

class AndroidAlarmReceiver : AbstractAlarmReceiver() {

    override fun scheduleReminder(context: Context) {
        val alarmScheduler = AndroidAlarmScheduler(context)
        alarmScheduler.schedule()
    }

    override fun createNotification(context: Context, datesToShow: List<WasteCollectionDate>) {
        // The title uses the earliest date, formatted as day.month, because the list arrives
        // sorted and non-empty.
        val title =
            context.getString(R.string.notification_title) + " - " + datesToShow.first().date.toDefaultString(
                SimpleDateFormat("dd.MM")
            )
        // joinToString uses its default comma-and-space separator, so types named X and Y give "X,
        // Y".
        val body = datesToShow.map { wasteCollectionDate -> wasteCollectionDate.trashCanType.name }
            .joinToString { it }

        val notificationCreator = NotificationCreator(context = context)
        notificationCreator.createNormalNotification(title, body)
    }

}
