// Stand-in of ExoPlayer (com.google.android.exoplayer2, served only from Google's registry, which this
// build can't reach). Only the members that the app calls; playback is handed to Android's MediaPlayer.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.media.MediaPlayer;
import java.io.IOException;

public interface MediaSource {
    /** Hands this source to [player] as its data source. */
    void setDataSource(Context context, MediaPlayer player) throws IOException;
}
