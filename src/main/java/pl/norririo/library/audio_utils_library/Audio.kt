/*
 * Models an audio source as a URL, file path, raw resource id or asset name, in one sealed type
 * that can be serialized and parceled. Each variant checks its own readiness in isValid and builds
 * an ExoPlayer progressive MediaSource in getMediaSource. File and Resource open their data source
 * inside getMediaSource, so a bad source throws there. Url and Assets leave opening to the player,
 * so their errors appear only during playback.
 */
package pl.norririo.library.audio_utils_library

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.annotation.RawRes
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.AssetDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.FileDataSource.FileDataSourceException
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource.RawResourceDataSourceException
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Object which can be parsed to ExoPlayer's media source.
 */
@Serializable
sealed class Audio : Parcelable {

    /**
     * [Audio] is valid when it is de facto ready to be used.
     */
    abstract fun isValid(): Boolean

    /**
     * Map [Audio] to [MediaSource].
     */
    @Throws(FileDataSourceException::class, RawResourceDataSourceException::class)
    abstract fun getMediaSource(context: Context): MediaSource

    /**
     * Represents a url audio source.
     */
    @Serializable
    @Parcelize
    data class Url(val url: String) : Audio() {

        /**
         * Only rejects the empty string; the format and reachability of the URL are not checked.
         */
        override fun isValid(): Boolean = url.isNotEmpty()

        /**
         * DefaultHttpDataSource reads over HTTP, so the URL is expected to use http or https.
         */
        override fun getMediaSource(context: Context): MediaSource =
            ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory())
                .createMediaSource(MediaItem.fromUri(url))
    }

    /**
     * Represents a file audio source.
     */
    @Serializable
    @Parcelize
    data class File(private val filePath: String) : Audio() {

        /**
         * Keeps only the path string, which is what the data class serializes and parcels.
         */
        constructor(file: java.io.File) : this(filePath = file.path)

        fun getFile(): java.io.File = java.io.File(filePath)

        /**
         * Checks only that the path exists; it does not check that it is a readable file.
         */
        override fun isValid(): Boolean {
            return getFile().exists()
        }

        @Throws(FileDataSourceException::class)
        override fun getMediaSource(context: Context): MediaSource {
            val fileDataSource = FileDataSource()
            // Opening here makes a missing or unreadable file throw FileDataSourceException now,
            // and it sets the uri that is read below.
            fileDataSource.open(DataSpec(Uri.fromFile(getFile())))
            // The factory returns this one already-opened instance every time it is asked.
            val dataSourceFactory = DataSource.Factory { fileDataSource }
            return ProgressiveMediaSource
                .Factory(dataSourceFactory, DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(fileDataSource.uri!!))
        }
    }

    /**
     * Represents a raw resource audio source.
     */
    @Serializable
    @Parcelize
    data class Resource(@RawRes val resource: Int) : Audio() {

        override fun isValid(): Boolean {
            // Rejects zero and negative ids but does not check that the id names a real raw
            // resource.
            return resource > 0
        }

        @Throws(RawResourceDataSourceException::class)
        override fun getMediaSource(context: Context): MediaSource {
            val rawResourceDataSourceUri = RawResourceDataSource.buildRawResourceUri(resource)

            val rawResourceDataSource = RawResourceDataSource(context)
            // Opened eagerly, so a missing resource throws RawResourceDataSourceException here.
            rawResourceDataSource.open(DataSpec(rawResourceDataSourceUri))

            return ProgressiveMediaSource
                .Factory { rawResourceDataSource }
                .createMediaSource(MediaItem.fromUri(rawResourceDataSource.uri!!))
        }
    }

    /**
     * Represents a file from assets audio source.
     */
    @Serializable
    @Parcelize
    data class Assets(val fileName: String) : Audio() {

        override fun isValid(): Boolean = fileName.isNotEmpty()

        /**
         * Unlike File and Resource, nothing is opened here, so a missing asset fails only during
         * playback.
         */
        override fun getMediaSource(context: Context): MediaSource {
            val assetDataSource = AssetDataSource(context)
            val assetDataSourceFactory = DataSource.Factory { assetDataSource }
            return ProgressiveMediaSource
                .Factory(assetDataSourceFactory)
                .createMediaSource(MediaItem.fromUri("assets:///$fileName"))
        }
    }

    companion object
}
