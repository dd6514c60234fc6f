// Stand-in of ExoPlayer (com.google.android.exoplayer2, served only from Google's registry, which this
// build can't reach). Only the members that the app calls; playback is handed to Android's MediaPlayer.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

public final class AssetDataSource extends BaseDataSource {
    private final Context context;

    public AssetDataSource(Context context) {
        this.context = context;
    }

    @Override
    protected long length(Uri uri) throws IOException {
        // Unlike the library, this keeps an /android_asset/ prefix.
        try (InputStream stream = context.getAssets().open(uri.getPath().replaceFirst("^/+", ""))) {
            return stream.available();
        }
    }
}
