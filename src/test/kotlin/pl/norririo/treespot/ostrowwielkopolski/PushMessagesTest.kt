/*
 * Checks how push messages and scanned codes lead into the app, with Polish guide content in place
 * and the guide stub server held for the class. receive hands a message to a freshly set-up
 * CoroutinePushService the way the messaging service would, and returns the newest posted
 * notification. The item message's content intent is replayed into the intro activity, whose
 * OpenPushDialog then opens the item's detail; a url message yields a browser intent instead. The
 * second test feeds an event's code first to the intro and then to an app activity, and both must
 * end up in the event-detail feature.
 */
package pl.norririo.treespot.ostrowwielkopolski

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.library.coroutinePushFcm.CoroutinePushService
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.ostrowwielkopolski.navigation.AppActivity
import pl.norririo.treespot.ostrowwielkopolski.navigation.intro.IntroActivity
import pl.norririo.treespot.ostrowwielkopolski.navigation.navigationDestination
import pl.norririo.treespot.ostrowwielkopolski.push.dialog.OpenPushDialog
import testing.waitFor
import testing.waitForValue

@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
class PushMessagesTest {
    // The guide as the app's update leaves it
    @Before
    fun guideDownloaded() = downloadTheGuide("pl")

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Every message carries the same notification title and body, so only the data pairs differ
     * between calls. The last notification is taken because earlier calls in the same test leave
     * theirs posted.
     */
    private fun receive(vararg data: Pair<String, String>): android.app.Notification {
        Robolectric.setupService(CoroutinePushService::class.java)
            .onMessageReceived(RemoteMessage(mapOf(*data), RemoteMessage.Notification("Ratusz", "Otwarty dziś do 18")))
        val notifications = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(notifications).allNotifications.last()
    }

    // A message reaches the app's push listener through FCM's service, as on a device
    @Test
    fun anItemsMessageOpensThePushDialogAndTheItemAndAnAddressOpensTheBrowser() {
        val itemNotification = receive("type" to "item", "id" to "1")
        assertEquals("Ratusz", shadowOf(itemNotification).contentTitle)
        // The pending intent is not sent; its saved intent is read and used to build the activity
        // by hand.
        val opened = shadowOf(itemNotification.contentIntent).savedIntent
        assertEquals(IntroActivity::class.java.name, opened.component?.className)

        val intro = Robolectric.buildActivity(IntroActivity::class.java, opened).setup().get()
        // Polls until the dialog under the OPEN_PUSH tag has a view and its open button is
        // enabled. A disabled button counts as not ready yet, and waitForValue returns the first
        // non-null result.
        val openDetail = waitForValue {
            (intro.supportFragmentManager.findFragmentByTag("OPEN_PUSH") as? OpenPushDialog)?.view?.findViewById<Button>(R.id.open_detail)?.takeIf { it.isEnabled }
        }
        // The dialog shows the message's notification body.
        assertEquals("Otwarty dziś do 18", (openDetail.rootView.findViewById<TextView>(R.id.notification_text)).text)
        openDetail.performClick()
        // the intro asks for its permissions first
        val detail = generateSequence { shadowOf(intro).nextStartedActivity }.first { it.component?.className == AppActivity::class.java.name }
        // The item id from the message's data, 1, travels in the started intent's extras.
        assertEquals(1, detail.extras!!.getItemId()!!.rawValue)

        val screen = Robolectric.buildActivity(AppActivity::class.java, detail).setup().get()
        val host = screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The graph starts inside the place-detail feature's nested graph, checked through the
        // current destination's parent.
        assertEquals(R.id.feature_place_detail, host.findNavController().currentDestination!!.parent!!.id)
        // The detail fills its name asynchronously, so the test waits for it before asserting.
        waitFor { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<TextView>(R.id.name)?.text == "Ratusz" }
        assertEquals("Ratusz", host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<TextView>(R.id.name).text)

        // A url-type message must produce an ACTION_VIEW intent for its address rather than one
        // for the intro.
        val pageNotification = receive("type" to "url", "url" to "https://ostrow.example/wydarzenia")
        val page = shadowOf(pageNotification.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW to "https://ostrow.example/wydarzenia", page.action to page.dataString)
    }

    // A scanned code of an event opens the event's detail, from the home screen as inside the app
    @Test
    fun aScannedEventsCodeOpensTheEventsDetail() {
        // The event's code carries item id 3.
        val event = TreespotCode.Id(ItemId(3))
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        // openCode suspends, so it is run blocking.
        runBlocking { intro.openCode(event) }
        val started = generateSequence { shadowOf(intro).nextStartedActivity }.first { it.component?.className == AppActivity::class.java.name }
        // From the intro, the code starts an AppActivity aimed at the event-detail feature.
        assertEquals(R.id.feature_event_detail, started.extras!!.navigationDestination)

        // inside the app, from the event's own detail: scanning it again stays on an event's detail
        val screen = Robolectric.buildActivity(AppActivity::class.java, started).setup().get()
        // The screen already shows this event's detail, so the check below holds only while the
        // code keeps navigation inside the event-detail feature.
        runBlocking { screen.openCode(event) }
        val host = screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertEquals(R.id.feature_event_detail, host.findNavController().currentDestination!!.parent!!.id)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
