/*
 * Drives YouTubeActivity from a launch intent that carries a video key to the moment that key is
 * cued in the embedded player. The test finds the player's web page by searching the view tree and
 * releases its wait for the network with a broadcast. It then sends the iframe API's ready
 * callbacks by hand through the page's JavaScript bridge, because no page script runs under
 * Robolectric. The player view stays hidden until the bridge reports ready.
 */
package pl.norririo.framework.core_treespot_framework.you_tube

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core_treespot_framework.R
import pl.norririo.library.android_utils_library.putURL

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YouTubeActivityTest {

    /**
     * Depth-first search that returns the first WebView at or below this view, or null if there is
     * none. The player builds its web view internally, so the test finds it by type.
     */
    private fun View.webView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() } }

    // The place detail's video button starts the activity with the video's key, as here
    @Test
    fun theVideoIsCuedInThePlayerOnceItsPageIsReady() {
        val intent = Intent(RuntimeEnvironment.getApplication(), YouTubeActivity::class.java)
            .putExtras(Bundle().putURL("M7lc1UVf-VE"))
        val activity = Robolectric.buildActivity(YouTubeActivity::class.java, intent).setup().get()
        val player = activity.findViewById<YouTubePlayerView>(R.id.yt_player)
        // the player loads its page once the system reports the network (a sticky broadcast on a device)
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        val page = shadowOf(player.webView()!!)
        // The loaded HTML is recognised as the player page by the bridge name it refers to.
        assertTrue(page.lastLoadDataWithBaseURL.data.contains("YouTubePlayerBridge"))
        // Still hidden, because the player has not yet reported ready.
        assertEquals(View.GONE, player.visibility)

        // YouTube's iframe player (its script, from YouTube, doesn't run here) reports through the page's bridge
        val bridge = page.getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        // The API-ready call comes first and ready second, in the order the iframe script would
        // send them.
        bridge.sendYouTubeIFrameAPIReady()
        bridge.sendReady()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, player.visibility)
        // Cueing runs as a javascript: URL on the web view, so the last loaded URL shows which key
        // reached the player. The URL also serves as the assertion message.
        assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.startsWith("javascript:cueVideo('M7lc1UVf-VE'"))
    }
}
