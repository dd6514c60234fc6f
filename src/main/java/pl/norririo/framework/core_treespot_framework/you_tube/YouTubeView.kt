/*
 * Wraps the library's YouTube player view in a layout that cues one video behind a stripped-down
 * control bar. load first registers the player as an observer of the given lifecycle, then adds a
 * listener. Only when the player reports ready does the listener reveal the view, install the
 * reduced controls and cue the video.
 */
package pl.norririo.framework.core_treespot_framework.you_tube

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import pl.norririo.framework.core_treespot_framework.databinding.ViewYouTubeBinding
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.showView

class YouTubeView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Passing true attaches the inflated views as children of this layout during construction.
     */
    private val viewBinding = ViewYouTubeBinding.inflate(context.layoutInflater, this, true)

    /**
     * videoId goes unchanged to cueVideo; the activity passes its URL extra here.
     */
    fun load(lifecycle: Lifecycle, videoId: String) {
        lifecycle.addObserver(viewBinding.ytPlayer)

        val listener: YouTubePlayerListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                viewBinding.ytPlayer.showView()
                // The controller is created inside onReady because it needs the ready
                // YouTubePlayer instance.
                val defaultPlayerUiController = DefaultPlayerUiController(viewBinding.ytPlayer, youTubePlayer)
                defaultPlayerUiController.showSeekBar(false)
                defaultPlayerUiController.showVideoTitle(false)
                defaultPlayerUiController.showYouTubeButton(false)
                defaultPlayerUiController.setVideoTitle("")
                defaultPlayerUiController.showFullscreenButton(false)
                defaultPlayerUiController.showMenuButton(false)
                defaultPlayerUiController.showCurrentTime(false)
                viewBinding.ytPlayer.setCustomPlayerUi(defaultPlayerUiController.rootView)
                // Cueing prepares the video at 0 seconds without starting playback.
                youTubePlayer.cueVideo(videoId, 0f)
            }
        }

        viewBinding.ytPlayer.addYouTubePlayerListener(listener)
    }

}
