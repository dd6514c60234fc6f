// Stand-in of ExoPlayer (com.google.android.exoplayer2, served only from Google's registry, which this
// build can't reach). Only the members that the app calls; playback is handed to Android's MediaPlayer.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

public final class RawResourceDataSource extends BaseDataSource {
    public static final String RAW_RESOURCE_SCHEME = "rawresource";

    public static final class RawResourceDataSourceException extends IOException {
        public RawResourceDataSourceException(String message) {
            super(message);
        }
    }

    private final Context context;

    public RawResourceDataSource(Context context) {
        this.context = context;
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
    }

    @Override
    protected long length(Uri uri) throws IOException {
        try (InputStream stream = context.getResources().openRawResource(Integer.parseInt(uri.getLastPathSegment()))) {
            return stream.available();
        } catch (Resources.NotFoundException | NumberFormatException exception) {
            throw new RawResourceDataSourceException("No raw resource " + uri);
        }
    }
}
