// Stand-in of ExoPlayer (com.google.android.exoplayer2, served only from Google's registry, which this
// build can't reach). Only the members that the app calls; playback is handed to Android's MediaPlayer.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import java.io.IOException;

public final class ProgressiveMediaSource implements MediaSource {
    private final DataSource.Factory dataSourceFactory;
    private final MediaItem mediaItem;

    private ProgressiveMediaSource(DataSource.Factory dataSourceFactory, MediaItem mediaItem) {
        this.dataSourceFactory = dataSourceFactory;
        this.mediaItem = mediaItem;
    }

    @Override
    public void setDataSource(Context context, MediaPlayer player) throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        Uri uri = mediaItem.uri;
        if (dataSource instanceof AssetDataSource) {
            try (AssetFileDescriptor descriptor = context.getAssets().openFd(uri.getPath().replaceFirst("^/+", ""))) {
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            }
        } else if (RawResourceDataSource.RAW_RESOURCE_SCHEME.equals(uri.getScheme())) {
            player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + uri.getPath()));
        } else {
            player.setDataSource(context, uri);
        }
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory(DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory) {
            // The extractors factory is ignored, because MediaPlayer reads the container itself,
            // where ExoPlayer uses the given extractors.
            this(dataSourceFactory);
        }

        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource(dataSourceFactory, mediaItem);
        }
    }
}
