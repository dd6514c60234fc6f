/*
 * Turns push messages into Android notifications. parsePushMessage picks the target: an item id
 * opens IntroActivity with the code in its extras, a URL opens a view intent, and anything else
 * relaunches the app through its launcher intent. Every path builds through getBaseBuilder, which
 * registers the channel and applies title, text, color and icon, then posts through
 * showNotification. All notifications share one id, so each new one replaces the one still shown.
 */
package pl.norririo.treespot.ostrowwielkopolski.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import pl.norririo.library.coroutinePush.pushMessage.PushMessage
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.navigation.intro.IntroActivity

@Suppress("MemberVisibilityCanBePrivate")
class NotificationCreator(private val context: Context) {
    /**
     * Read from resources on each call; createChannelId registers under this id and returns it to
     * the builder.
     */
    private fun getChannelId(): String {
        return context.getString(R.string.channel_id)
    }

    /**
     * Resolved again on every read and used both as the notification accent color and as the
     * channel light color.
     */
    private val baseNotColor: Int
        @ColorInt get() = loadColor(context, R.color.black)

    private fun getChannelName(): String {
        return context.getString(R.string.app_name)
    }

    /**
     * The setter is private, so only this class can assign it; getBaseBuilder attaches it only
     * when it is non-null.
     */
    var largeIcon: Bitmap? = null
        private set
    /**
     * Passed to notify for every notification, so a newer notification overwrites the visible one
     * instead of stacking.
     */
    val UPDATE_NOTIFICATION_ID = 2

    /**
     * The app's own launcher intent. The !! throws while the object is built if the package has no
     * launch activity. The flags start the app in a new task, or bring its existing task forward.
     */
    private val resumeIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.setPackage(null).setFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
    )

    /**
     * The default content intent, which relaunches the app; createIntentNotification swaps it for
     * a target-specific one.
     */
    private var pendingIntent: PendingIntent = PendingIntent.getActivity(context, 0, resumeIntent, PendingIntent.FLAG_IMMUTABLE)

    fun createNormalNotification(title: String, message: String) {
        val notification: Notification = getBaseBuilder(title, message).build()
        showNotification(notification)
    }

    private fun getBaseBuilder(title: String, message: String): NotificationCompat.Builder {

        val builder = NotificationCompat.Builder(context, createChannelId())
            .setAutoCancel(true)
            .setContentText(message)
            .setContentTitle(title)
            .setContentIntent(pendingIntent)
        largeIcon?.let { builder.setLargeIcon(it) }
        builder.color = baseNotColor
        builder.setSmallIcon(smallIconResId)
        return builder
    }

    private fun createIntentNotification(title: String, message: String, intent: Intent) {

        // With no update flag, a matching PendingIntent that already exists keeps its old extras.
        // The random action set by Intent.put stops item intents from matching each other.
        val activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val baseBuilder = getBaseBuilder(title, message)
        baseBuilder.setContentIntent(activity)
        val notification: Notification = baseBuilder.build()
        showNotification(notification)
    }


    fun showNotification(notification: Notification) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(UPDATE_NOTIFICATION_ID, notification)
    }

    /**
     * Android 8.0 and later drop notifications whose channel does not exist, so the channel is
     * registered before every build. Registering an existing id again keeps any importance the
     * user changed.
     */
    private fun createChannelId(): String {
        // We need to create a NotificationChannel associated with our CHANNEL_ID before sending a notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                getChannelId(),
                getChannelName(),
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.lightColor = baseNotColor
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(channel)
        }
        return getChannelId()
    }

    fun createUrlNot(title: String, message: String, url: String) {
        val intent = Intent(Intent.ACTION_VIEW).also {
            it.data = Uri.parse(url)
        }
        createIntentNotification(title, message, intent)
    }

    fun parsePushMessage(message: PushMessage){

        // For example, type "item" with id "42" gives Id(ItemId(42)); any other case parses the
        // url, or an empty string when the url is missing.
        val type = message.data.type
        val id = message.data.id?.toInt()
        val url = message.data.url ?: ""
        val code = if(type == "item" && id != null){
            TreespotCode.Id(itemId = ItemId(id))
        }else{
            TreespotCode.from(url)
        }

        when(code){
            is TreespotCode.Id -> {
                // CLEAR_TOP with SINGLE_TOP delivers the intent to a running IntroActivity through
                // onNewIntent and removes the activities above it, instead of stacking a second
                // copy.
                val intent = Intent(context, IntroActivity::class.java)
                intent.put(code, message.body)
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

                createIntentNotification(message.getPushTitle(), message.body, intent)
            }
            is TreespotCode.Unknown -> {
                createNormalNotification(message.getPushTitle(), message.body)
            }
            is TreespotCode.Url -> {
                // A missing url value becomes an empty string, which Uri.parse turns into an empty
                // Uri.
                createUrlNot(message.getPushTitle(), message.body, code.url.value.orEmpty())
            }
        }
    }

    /**
     * The small icon must be a drawable resource, and notifications built without one fail to
     * post.
     */
    @get:DrawableRes
    private val smallIconResId: Int
        get() {
            return R.drawable.notification_icon
        }

}
