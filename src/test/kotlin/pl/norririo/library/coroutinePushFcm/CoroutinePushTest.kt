/*
 * Runs CoroutinePush end to end on Robolectric against StubServer. After initialize, the device
 * token has to reach the token memory and the server, along with the locale's language. The test
 * then subscribes to and unsubscribes from an event through PushManager, checking the server and
 * the local list each time, and checks that a server refusal is logged. Last, a message handed to
 * CoroutinePushService must reach the listener given to initialize as a PushMessage. Koin is
 * started inside the test and stopped, with the server, afterwards.
 */
package pl.norririo.library.coroutinePushFcm

import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import pl.norririo.library.coroutinePush.event.EventSubscribeResult
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.listener.PushListener
import pl.norririo.library.coroutinePush.networking.PushApiResponse
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePush.pushMessage.PushMessage
import pl.norririo.library.coroutinePush.token.PushTokenMemory
import pl.norririo.library.coroutinePushFcm.token.FcmToken
import retrofit2.Retrofit
import stubs.server.StubServer
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class CoroutinePushTest {
    private val server = StubServer()

    @After
    fun tearDown() {
        // Stopped after each test so that the next startKoin does not find Koin running and throw.
        stopKoin()
        server.close()
    }

    @Test
    fun deviceRegistersSubscribesAndGetsMessagesWhileServerErrorsAreLogged() {
        startKoin { androidContext(RuntimeEnvironment.getApplication()) }
        val received = mutableListOf<PushMessage>()
        val appListener = object : PushListener {
            // Only received messages are recorded; registration and token refresh are ignored.
            override fun onPushReceived(message: PushMessage) {
                received += message
            }
            override fun onRegistered(token: String, pushManager: PushManager) = Unit
            override fun onTokenRefreshed(token: String, pushManager: PushManager) = Unit
        }
        // Retrofit requires a base URL ending in "/", hence the slash after the server's address.
        CoroutinePush.initialize(
            retrofit = Retrofit.Builder().baseUrl("${server.baseUrl}/").build(),
            serverConnectionLifecycle = appListener,
            pingingRoute = "push/api",
            currentLocale = { Locale("pl") }
        )
        // The token the push module sees; the cast fails the test if no token exists.
        val token = (runBlocking { FcmToken.get() } as FcmToken.Exists).value
        val tokenMemory = GlobalContext.get().get<PushTokenMemory>()
        // Registration may finish after initialize returns, so the test waits until the memory
        // holds this token.
        waitFor { tokenMemory.getPushToken() == token }
        // The server keeps a record per token; "pl" comes from the currentLocale passed to
        // initialize.
        assertEquals("pl", server.pushDevices.getValue(token).language)

        val pushManager = GlobalContext.get().get<PushManager>()
        val station = PushEvent("station-7")
        runBlocking {
            // Each change is checked both in the server's record for the token and in
            // PushManager's own list.
            assertSame(EventSubscribeResult.Success, pushManager.subscribeToEvent(station, token))
            assertEquals(setOf("station-7"), server.pushDevices.getValue(token).events)
            assertEquals(listOf(station), pushManager.getSubscribedEvents())
            assertSame(PushApiResponse.Success, pushManager.unsubscribeEvent(station, token))
            assertEquals(emptySet<String>(), server.pushDevices.getValue(token).events)
            assertEquals(emptyList<PushEvent>(), pushManager.getSubscribedEvents())

            // the server refuses a token it doesn't know: the error goes to the push log
            assertTrue(pushManager.subscribeToEvent(station, "unknown") is EventSubscribeResult.ServerError)
        }
        // The refused subscription has to leave an error under the CoroutinePush tag that names
        // the event.
        assertTrue(ShadowLog.getLogsForTag("CoroutinePush").any { it.type == Log.ERROR && it.msg.contains("station-7") })

        // The data map gives the message's type and id, and the notification gives its title and
        // body.
        Robolectric.setupService(CoroutinePushService::class.java).onMessageReceived(
            RemoteMessage(mapOf("type" to "item", "id" to "12"), RemoteMessage.Notification("Air alert", "PM10 is high"))
        )
        // Checked right after the call, so the listener must already have the message when
        // onMessageReceived returns.
        assertEquals(listOf(PushMessage("Air alert", "PM10 is high", PushMessage.Data("item", "12", null))), received)
    }
}
