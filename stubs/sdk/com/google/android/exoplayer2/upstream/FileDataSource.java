// Stand-in of ExoPlayer (com.google.android.exoplayer2, served only from Google's registry, which this
// build can't reach). Only the members that the app calls; playback is handed to Android's MediaPlayer.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import java.io.File;
import java.io.IOException;

public final class FileDataSource extends BaseDataSource {
    public static final class FileDataSourceException extends IOException {
        public FileDataSourceException(String message) {
            super(message);
        }
    }

    @Override
    protected long length(Uri uri) throws IOException {
        File file = new File(uri.getPath());
        if (!file.isFile()) throw new FileDataSourceException("No file " + file);
        return file.length();
    }
}
