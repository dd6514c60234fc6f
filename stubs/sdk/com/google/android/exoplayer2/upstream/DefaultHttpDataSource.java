// Stand-in of ExoPlayer (com.google.android.exoplayer2, served only from Google's registry, which this
// build can't reach). Only the members that the app calls; playback is handed to Android's MediaPlayer.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DefaultHttpDataSource extends BaseDataSource {
    @Override
    protected long length(Uri uri) {
        return -1;
    }

    public static final class Factory implements DataSource.Factory {
        @Override
        public DataSource createDataSource() {
            return new DefaultHttpDataSource();
        }
    }
}
