/*
 * Provides a Google Maps view that builds its map engine asynchronously and serves callers before
 * and after the engine exists. Work posted before the engine is ready waits in a queue. Once
 * getMapAsync delivers the map, a new engine is created, stored, and the queue is run in posting
 * order. Both posting and engine creation are synchronized on the view, so each posted runnable
 * either waits in the queue until the drain or runs directly. Screen projection and visible bounds
 * go through the projection helper and stay null until the engine is set.
 */
package pl.norririo.google_engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.util.AttributeSet
import com.google.android.gms.maps.MapView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.cloud.CloudContainer
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.engine.MapEngine

class GoogleMapView(context: Context, attrs: AttributeSet?) : MapView(context, attrs),
    AndroidMapView {

    private val googleProjection = GoogleMapProjection(this)
    private val mapRunnables = mutableListOf<(MapEngine<Bitmap>) -> Unit>()

    /**
     * Built on first use; mapTo gives null for a null position or when no projection is available
     * yet.
     */
    override val cloudContainer: CloudContainer by lazy {
        CloudContainer(this, ::mapTo)
    }
    private fun mapTo(latLng: LatLng?): PointF? {
        return latLng?.let(googleProjection::toScreenLocation)
    }

    /**
     * Suspends until the engine is built and the callback fires.
     */
    suspend fun loadMapAndWait(): Unit = suspendCoroutine {
        loadMapAsync {
            it.resume(Unit)
        }
    }

    fun loadMapAsync(
        hideCloudsOnClick: Boolean = true,
        callback: () -> Unit = {},
    ) {
        // Marks creation in progress before the asynchronous map request; engineCreated clears it.
        isCreatingEngine.set(true)
        createEngine(hideCloudsOnClick, callback)
    }

    private val isCreatingEngine = AtomicBoolean()

    var engine: GoogleMapEngine? = null

    /**
     * Runs at once on the caller's thread if the engine exists, otherwise queues the runnable for
     * engineCreated.
     */
    @Synchronized
    override fun postOnMap(mapRunnable: (MapEngine<Bitmap>) -> Unit) {
        val engineInstance = engine
        if (engineInstance != null) {
            mapRunnable.invoke(engineInstance)
        } else {
            mapRunnables += mapRunnable
        }
    }

    fun postOnGoogleMap(googleRunnable: GoogleRunnable) {
        postOnMap {
            // The stored engine is typed GoogleMapEngine, so the cast holds for engines made by
            // this view.
            googleRunnable((it as GoogleMapEngine).googleMap)
        }
    }

    private fun createEngine(hideCloudsOnClick: Boolean, callback: () -> Unit) {
        getMapAsync { googleMap ->
            GoogleMapEngine(context, googleMap)
                .apply {
                    engineCreated(hideCloudsOnClick, this)
                    callback()
                }
        }
    }

    @Synchronized
    private fun engineCreated(
        hideCloudsOnClick: Boolean,
        newEngine: GoogleMapEngine,
    ) {
        // Calls onEngineCreated before the engine is published and before queued runnables run.
        onEngineCreated(hideCloudsOnClick, newEngine)
        isCreatingEngine.set(false)
        engine = newEngine
        // The engine is set first, so a queued runnable that posts again runs directly; iterating
        // a copy keeps the list unchanged during the loop.
        mapRunnables.toList().forEach { it(newEngine) }
        mapRunnables.clear()
        newEngine.setClusterFinishedListener(cloudContainer)
    }

    /**
     * Resumes with the engine at once, or later from the engine-creation callback on that thread.
     */
    override suspend fun waitForEngine(): MapEngine<Bitmap> =
        suspendCoroutine {
            postOnMap { googleMap -> it.resume(googleMap) }
        }

    /**
     * Null until the engine and its projection exist.
     */
    override fun getVisibleBounds(
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int,
    ): MapBounds? = googleProjection.getVisibleRegion(paddingLeft, paddingTop, paddingRight, paddingBottom)

}
