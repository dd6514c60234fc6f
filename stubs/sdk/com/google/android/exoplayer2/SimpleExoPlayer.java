// Stand-in of ExoPlayer (com.google.android.exoplayer2, served only from Google's registry, which this
// build can't reach). Only the members that the app calls; playback is handed to Android's MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private static final int REASON_USER_REQUEST = 1;

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<AnalyticsListener> listeners = new ArrayList<>();
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;

    private SimpleExoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnCompletionListener(player -> setPlaybackState(STATE_ENDED));
    }

    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        mediaPlayer.reset();
        setPlaybackState(STATE_IDLE);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        listeners.add(listener);
    }

    /** Prepares the media source when the player is idle; a source that can't be read leaves it idle. */
    public void prepare() {
        if (playbackState != STATE_IDLE || mediaSource == null) return;
        try {
            mediaPlayer.reset();
            mediaSource.setDataSource(context, mediaPlayer);
            // Prepares synchronously and goes from IDLE straight to READY, whereas ExoPlayer
            // prepares in the background and passes through BUFFERING.
            mediaPlayer.prepare();
            setPlaybackState(STATE_READY);
            if (playWhenReady) mediaPlayer.start();
        } catch (Exception exception) {
            // The failure is not reported to the listeners, unlike ExoPlayer, which calls
            // onPlayerError.
            mediaPlayer.reset();
        }
    }

    public void play() {
        setPlayWhenReady(true);
        if (playbackState == STATE_READY) mediaPlayer.start();
    }

    public void pause() {
        if (playbackState == STATE_READY && mediaPlayer.isPlaying()) mediaPlayer.pause();
        setPlayWhenReady(false);
    }

    public void stop() {
        if (playbackState != STATE_IDLE) mediaPlayer.stop();
        setPlaybackState(STATE_IDLE);
    }

    public void seekTo(long positionMs) {
        // Ignored while idle, whereas ExoPlayer keeps the position for when it is prepared; after
        // a seek from the end, the state stays ENDED here.
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            mediaPlayer.seekTo((int) Math.max(0, Math.min(positionMs, getDuration())));
        }
    }

    public long getCurrentPosition() {
        return playbackState == STATE_IDLE ? 0 : mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return playbackState == STATE_IDLE ? 0 : mediaPlayer.getDuration();
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void release() {
        mediaPlayer.release();
        listeners.clear();
    }

    private void setPlayWhenReady(boolean value) {
        if (playWhenReady == value) return;
        playWhenReady = value;
        for (AnalyticsListener listener : new ArrayList<>(listeners)) {
            listener.onPlayWhenReadyChanged(eventTime(), value, REASON_USER_REQUEST);
        }
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        for (AnalyticsListener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackStateChanged(eventTime(), state);
        }
    }

    private static AnalyticsListener.EventTime eventTime() {
        return new AnalyticsListener.EventTime(SystemClock.elapsedRealtime());
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }
}
