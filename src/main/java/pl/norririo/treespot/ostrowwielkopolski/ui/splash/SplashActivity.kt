/*
 * Splash screen that runs the app's start-up work and then opens IntroActivity. onCreate cancels
 * the "wasteCollectionWork" unique work. initStartTasks runs each component's start tasks,
 * schedules alarms, marks the first run and, after a three-second pause, starts the background
 * service. onFinished turns the incoming extras into a TreespotCode bundle for the intro screen.
 * Both are hooks overridden from AbstractSplashActivity.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.work.WorkManager
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import pl.norririo.framework.core_treespot_framework.splash.AbstractSplashActivity
import pl.norririo.library.android_utils_library.putTitle
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.featureWasteCollection.scheduler.AndroidAlarmScheduler
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.ostrowwielkopolski.App
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.navigation.intro.IntroActivity
import pl.norririo.treespot.ostrowwielkopolski.service.BackgroundTaskService

class SplashActivity : AbstractSplashActivity() {
    override val layoutId = R.layout.activity_splash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation of the splash, so any pending work under this unique name is
        // cancelled before start-up continues.
        WorkManager.getInstance(this).cancelUniqueWork("wasteCollectionWork")
    }

    override suspend fun onFinished(extras: Bundle?) {
        val intent = Intent(this, IntroActivity::class.java)
        extras?.let {
            // Each key defaults to an empty string, so a missing key yields "" rather than null.
            val type = extras.getString("type", "")
            val id = extras.getString("id", "")
            val url = extras.getString("url", "")
            // An item link takes priority. For example, type "item" with id "42" gives
            // TreespotCode.Id(ItemId(42)). Any other type, or an empty id, falls back to parsing
            // the url.
            val code =
                if (type == "item" && id.isNotEmpty()) TreespotCode.Id(ItemId(id.toInt())) else TreespotCode.from(
                    url
                )

            // The notification's "message" extra is stored as the title in the same bundle as the
            // code.
            intent.putExtras(code.toBundle().apply { putTitle(extras.getString("message", "")) })
        }
        // Clearing the task makes IntroActivity the root, so Back does not return to the splash.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        // Passing zero for both animations means the switch to IntroActivity shows no transition.
        overridePendingTransition(0, 0)
    }

    override suspend fun initStartTasks(bundle: Bundle?) {
        App.components.forEach {
            // A null bundle is replaced with an empty Bundle, so components never receive null.
            it.initStartTasks(bundle ?: Bundle())
        }
        AndroidAlarmScheduler(this).schedule()
        // The flag is only written when it is still false, so it is set once, on the first run.
        if (!ApplicationPreferences().wasFirstTimeRun) {
            ApplicationPreferences().wasFirstTimeRun = true
        }
        // Suspends for three seconds before the service starts, without blocking the main thread.
        delay(3.seconds)
        BackgroundTaskService.Companion.start(this, bundle ?: Bundle())

    }

}
