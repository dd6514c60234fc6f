// Stand-in of ExoPlayer (com.google.android.exoplayer2, served only from Google's registry, which this
// build can't reach). Only the members that the app calls; playback is handed to Android's MediaPlayer.
package com.google.android.exoplayer2.extractor;

/**
 * Empty, unlike the library's, which builds extractors.
 */
public final class DefaultExtractorsFactory {
}
