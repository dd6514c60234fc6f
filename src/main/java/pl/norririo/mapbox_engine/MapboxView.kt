/*
 * Hosts a Mapbox map view, builds a MapboxMapEngine once the map and its first style have loaded,
 * and reports success or the reason for failure. Work posted before the map or engine exists is
 * queued and run in posting order when setup reaches that point. waitForEngine and
 * waitForMapboxMap suspend on those same queues. The first setup outcome is kept in a deferred
 * that setTile awaits, so a tile switch suspends until initial setup has finished once. A tile
 * switch reloads the style under a timeout, carries the engine's marker images into the new style,
 * and notifies a StyleChangeListener before and after the change.
 */
package pl.norririo.mapbox_engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.savedstate.SavedStateRegistry
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import java.util.concurrent.locks.ReentrantLock
import kotlin.NoWhenBranchMatchedException
import kotlin.concurrent.withLock
import kotlin.coroutines.suspendCoroutine
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.cameraPosition.getCameraPosition
import pl.norririo.android_map_engine.cloud.CloudContainer
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.toMultiplatformDuration
import pl.norririo.map_engine.engine.BaseMapEngine
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.mapbox_engine.camera.toMapbox
import pl.norririo.mapbox_engine.converter.toMapboxLatLng
import pl.norririo.mapbox_engine.projection.MapboxProjection
import pl.norririo.mapbox_engine.setup.SetupFailureReason
import pl.norririo.mapbox_engine.setup.SetupMapboxResult
import pl.norririo.mapbox_engine.setup.SetupStyleResult
import pl.norririo.mapbox_engine.style.StyleChangeListener
import pl.norririo.mapbox_engine.tile.SetTileResult
import pl.norririo.mapbox_engine.tile.getStyleBuilder
import pl.norririo.mapbox_engine.tile.getStyleUrl

/**
 * Styles hosted by Mapbox need network access, so setupStyle fails early for them when the device
 * is offline.
 */
private fun Style.Builder.comesFromMapbox() = uri.startsWith("mapbox://styles/")

@Suppress("unused")
class MapboxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MapView(context, attrs, defStyleAttr), AndroidMapView {
    // While this is true, postOnMapbox queues work instead of running it. onStyleLoaded sets it
    // back to false.
    var styleLoading: Boolean = false
    // Null until setupMapEngine succeeds, and postOnMap queues work until then.
    private var engine: MapboxMapEngine? = null
    var styleChangeListener: StyleChangeListener? = null
    // Uri of the loaded style, used by setTile to skip reloading the same style. It is cleared
    // after a failed load so the next setTile tries again.
    private var currentStyleUrl: String? = null
    private val mapboxProjection = MapboxProjection(this)
    // Engine work waiting for setup, guarded by sharedCounterLock and drained in
    // executeEngineQueue.
    private val mapRunnables = arrayListOf<(MapEngine<Bitmap>) -> Unit>()
    // Map work waiting for the map, drained by onMapLoaded during a successful setup.
    private val mapBoxRunnables = arrayListOf<(MapboxMap) -> Unit>()
    // Kept here so an engine created later starts with the same paddings.
    private var globalPaddingLeft: Int = 0
    private var globalPaddingTop: Int = 0
    private var globalPaddingRight: Int = 0
    private var globalPaddingBottom: Int = 0
    private val sharedCounterLock = ReentrantLock()
    // Built on first access. It converts LatLng values to screen points through mapTo.
    override val cloudContainer: CloudContainer by lazy {
        CloudContainer(this, MapboxViewCloudContainerClosure2x1(this))
    }
    // Completes with the first setup result. A later success after a failure swaps in a new
    // deferred already completed with that success.
    private var setupEngineResult = CompletableDeferred<SetupMapboxResult>()

    /**
     * Mapbox GL map object
     */
    internal var mapbox: MapboxMap? = null

    override fun onEngineCreated(
        hideCloudsOnClick: Boolean,
        engine: BaseMapEngine<Bitmap, *, *, *>
    ) {
        super.onEngineCreated(hideCloudsOnClick, engine)
    }

    // Returns null when latLng is null or the map has not been set yet.
    internal fun mapTo(latLng: LatLng?): PointF? = latLng?.let {
        mapbox?.projection?.toScreenLocation(it.toMapboxLatLng())
    }

    suspend fun setupMapEngine(
        mapTile: MapTile,
        waitFor: Duration = 2.toDuration(DurationUnit.SECONDS).toMultiplatformDuration(),
        hideCloudsOnClick: Boolean = true
    ): SetupMapboxResult {
        // An earlier success is returned again, so repeated calls do not rebuild the engine.
        if (setupEngineResult.isCompleted && setupEngineResult.await() is SetupMapboxResult.Success)
            return setupEngineResult.await()

        val map = getMapAndWait()
        mapbox = map
        val styleBuilder = mapTile.getStyleBuilder()
        // The default two-second timeout reaches withTimeoutOrNull as 2000 ms.
        val result = setupStyle(map, styleBuilder, waitFor)

        return when (result) {
            is SetupStyleResult.Failure -> {
                currentStyleUrl = null
                SetupMapboxResult.Failure(result.reason).also {
                    setupEngineResult.complete(it)
                }
            }

            is SetupStyleResult.Success -> {
                // Map work queued before setup runs here, before the engine exists.
                onMapLoaded(map)
                MapboxMapEngine(map, context, this, result.style).apply {
                    this.globalPaddingLeft = this@MapboxView.globalPaddingLeft
                    this.globalPaddingTop = this@MapboxView.globalPaddingTop
                    this.globalPaddingRight = this@MapboxView.globalPaddingRight
                    this.globalPaddingBottom = this@MapboxView.globalPaddingBottom
                }
                    .let { engine ->
                        this@MapboxView.engine = engine
                        return SetupMapboxResult.Success(engine).also {
                            // If the deferred already holds an earlier failure, complete returns
                            // false and a new completed deferred replaces it. Example: the first
                            // setup times out, then setTile retries and succeeds, so later awaits
                            // see Success.
                            if (!setupEngineResult.complete(it))
                                setupEngineResult = CompletableDeferred(it)
                            // Queued engine work runs only after the engine is stored and the
                            // result is recorded.
                            onEngineLoaded(
                                hideCloudsOnClick = hideCloudsOnClick,
                                engine = engine
                            )
                        }
                    }
            }
        }
    }

    internal suspend fun getMapAndWait(): MapboxMap {
        return suspendCoroutine { continuation ->
            getMapAsync(MapboxViewGetMapAndWaitClosure2x1(continuation))
        }
    }

    private suspend fun setupStyle(
        mapboxMap: MapboxMap,
        styleBuilder: Style.Builder,
        waitFor: Duration
    ): SetupStyleResult {
        // Offline with a Mapbox-hosted style, this fails at once without trying to load the style.
        return if (styleBuilder.comesFromMapbox() && !isNetworkAvailable()) {
            SetupStyleResult.Failure(reason = SetupFailureReason.NoInternetForMapboxStyle)
        } else {
            // The timeout's return value is ignored. Success is judged by whether mapboxMap.style
            // is non-null afterwards.
            withTimeoutOrNull(waitFor.inWholeMilliseconds, MapboxViewSetupStyleClosure2(mapboxMap, styleBuilder))
            if (mapboxMap.style == null)
                SetupStyleResult.Failure(reason = SetupFailureReason.Timeout)
            else {
                currentStyleUrl = mapboxMap.style!!.uri
                SetupStyleResult.Success(mapboxMap.style!!)
            }
        }
    }

    private fun isNetworkAvailable(): Boolean {
        // Throws if the system returns no ConnectivityManager. A missing active network counts as
        // offline.
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)!!
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    @Synchronized
    override fun postOnMap(mapRunnable: (MapEngine<Bitmap>) -> Unit) {
        // Runs the work at once on the calling thread when the engine exists. Otherwise the work
        // waits for executeEngineQueue.
        engine.let { engine ->
            if (engine == null)
                sharedCounterLock.withLock {
                    mapRunnables.add(mapRunnable)
                }
            else mapRunnable.invoke(engine)
        }
    }

    fun postOnMapbox(mapRunnable: (MapboxMap) -> Unit) {
        // Work queued here is run by onMapLoaded.
        if (mapbox == null || styleLoading)
            mapBoxRunnables.add(mapRunnable)
        else
            mapRunnable.invoke(mapbox!!)
    }

    // Drains engine work queued while the style was changing, then clears styleLoading and reports
    // the new style.
    internal suspend fun onStyleLoaded(newStyle: Style) {
        engine?.let { executeEngineQueue(it) }
        styleLoading = false
        styleChangeListener?.styleChanged(newStyle)
    }

    @Synchronized
    private fun onEngineLoaded(
        hideCloudsOnClick: Boolean,
        engine: MapboxMapEngine
    ) {
        // The base class is told first, then queued work runs, and then clustering results are
        // sent to the cloud container.
        onEngineCreated(hideCloudsOnClick, engine)
        executeEngineQueue(engine)
        engine.setClusterFinishedListener(cloudContainer)
    }

    @Synchronized
    private fun executeEngineQueue(engine: MapboxMapEngine) {
        // Runs queued work in posting order, then empties the queue. postOnMap takes the same
        // monitor and lock.
        sharedCounterLock.withLock {
            mapRunnables.forEach { it.invoke(engine) }
            mapRunnables.clear()
        }
    }

    @Synchronized
    private fun onMapLoaded(map: MapboxMap) {
        mapBoxRunnables.forEach { it.invoke(map) }
        mapBoxRunnables.clear()
    }

    override fun getVisibleBounds(
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ): MapBounds? = mapboxProjection.getVisibleRegion(
        paddingLeft = paddingLeft,
        paddingTop = paddingTop,
        paddingRight = paddingRight,
        paddingBottom = paddingBottom
    )

    // Stores the four paddings and, if the engine exists, copies them to it for later camera
    // updates.
    fun setGlobalPadding(
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ) {
        this.globalPaddingLeft = paddingLeft
        this.globalPaddingTop = paddingTop
        this.globalPaddingRight = paddingRight
        this.globalPaddingBottom = paddingBottom
        this.engine?.let {
            it.globalPaddingLeft = paddingLeft
            it.globalPaddingTop = this.globalPaddingTop
            it.globalPaddingRight = this.globalPaddingRight
            it.globalPaddingBottom = this.globalPaddingBottom
        }
    }

    fun setGlobalPaddingLeft(padding: Int) {
        globalPaddingLeft = padding
        this.engine?.globalPaddingLeft = padding
    }

    fun setGlobalPaddingTop(padding: Int) {
        globalPaddingTop = padding
        this.engine?.globalPaddingTop = padding
    }

    fun setGlobalPaddingRight(padding: Int) {
        globalPaddingRight = padding
        this.engine?.globalPaddingRight = padding
    }

    fun setGlobalPaddingBottom(padding: Int) {
        globalPaddingBottom = padding
        this.engine?.globalPaddingBottom = padding
    }

    // Once the engine is ready, restores a camera position saved under "mapbox_map" and registers
    // saving to that key.
    fun enableAutoRestoreCameraPosition(
        savedStateRegistry: SavedStateRegistry
    ) {
        postOnMap(
            MapboxViewEnableAutoRestoreCameraPositionClosure(
                savedStateRegistry,
                "mapbox_map",
                this
            )
        )
    }

    // Does nothing when the bundle holds no camera position. The engine must be a MapboxMapEngine,
    // or the cast throws.
    internal fun Bundle.restoreMapState(engine: MapEngine<Bitmap>) {
        val cameraPosition = getCameraPosition() ?: return

        (engine as MapboxMapEngine).mapboxMap.cameraPosition =
            cameraPosition.toMapbox()
    }

    suspend fun setTile(
        mapTile: MapTile
    ): SetTileResult {
        val newStyleUrl = mapTile.getStyleUrl()
        val styleBuilder = Style.Builder().fromUri(newStyleUrl)
        // Suspends until the first setupMapEngine call has recorded a result.
        val currentSetupResult = setupEngineResult.await()

        // After a failed setup, the whole setup is retried with this tile using the default
        // timeout.
        return if (currentSetupResult is SetupMapboxResult.Failure) {
            val newSetupFlowResult = setupMapEngine(mapTile)
            if (newSetupFlowResult is SetupMapboxResult.Failure)
                SetTileResult.Failure(reason = newSetupFlowResult.reason)
            else if (newSetupFlowResult is SetupMapboxResult.Success)
                SetTileResult.Success
            else throw NoWhenBranchMatchedException()
        } else {
            // Example: asking for the tile whose style is already loaded returns SameAsCurrent
            // without touching the map.
            if (currentStyleUrl == newStyleUrl)
                return SetTileResult.SameAsCurrent
            val mapboxMap = waitForMapboxMap()
            val oldStyle = mapboxMap.waitForStyle()
            val mapboxMapEngine = waitForEngine() as MapboxMapEngine

            // Images are read from the old style before it is replaced, so markers keep their
            // icons.
            val oldStyleImages = mapboxMapEngine.getImagesFromStyle(oldStyle)

            styleChangeListener?.styleWillChange(oldStyle)
            val result = setupStyle(
                mapboxMap = mapboxMap,
                styleBuilder = styleBuilder,
                waitFor = 3.toDuration(DurationUnit.SECONDS).toMultiplatformDuration()
            )
            if (result is SetupStyleResult.Failure) {
                // Clearing the URL makes the next setTile load again, and the listener is told
                // that the old style is current again.
                currentStyleUrl = null
                styleChangeListener?.styleChanged(oldStyle)
                SetTileResult.Failure(reason = result.reason)
            } else if (result is SetupStyleResult.Success) {
                SetTileResult.Success.also {
                    // Images are added to the new style before queued work runs and before the
                    // listener hears of the change.
                    mapboxMapEngine.onStyleChanged(
                        style = result.style,
                        oldStyle = oldStyleImages
                    )
                    onStyleLoaded(result.style)
                }
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    // Resumes at once if the engine exists, otherwise when setup drains the engine queue.
    override suspend fun waitForEngine(): MapEngine<Bitmap> = suspendCancellableCoroutine { c ->
        postOnMap(MapboxViewWaitForEngineClosure2x1(c))
    }

    // Resumes at once if the map is set and no style is loading, otherwise when onMapLoaded drains
    // the queue.
    suspend fun waitForMapboxMap(): MapboxMap = suspendCancellableCoroutine { c ->
        postOnMapbox(MapboxViewWaitForMapboxMapClosure2x1(c))
    }
}
