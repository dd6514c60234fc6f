// Stand-in of ExoPlayer (com.google.android.exoplayer2, served only from Google's registry, which this
// build can't reach). Only the members that the app calls; playback is handed to Android's MediaPlayer.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import java.io.IOException;

/** Keeps the opened URI; a source checks that it can be read when it is opened. */
abstract class BaseDataSource implements DataSource {
    private Uri uri;

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        return length(dataSpec.uri);
    }

    protected abstract long length(Uri uri) throws IOException;

    @Override
    public Uri getUri() {
        return uri;
    }
}
