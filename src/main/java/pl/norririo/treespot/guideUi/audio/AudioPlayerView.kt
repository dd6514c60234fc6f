package pl.norririo.treespot.guideUi.audio

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import pl.norririo.library.audio_utils_library.MediaInfo
import pl.norririo.library.audio_utils_library.repository.AudioController

/** An item's audio player: one button that plays the audio or pauses it, showing what the player reports. */
class AudioPlayerView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    fun initialize(lifecycleOwner: LifecycleOwner, controller: AudioController) {
        controller.observeMediaInfo.observe(lifecycleOwner) { info ->
            val playing = info is MediaInfo.Playing
            setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
            setOnClickListener { if (playing) controller.pause() else controller.play() }
        }
    }
}
