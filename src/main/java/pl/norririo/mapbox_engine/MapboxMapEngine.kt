/*
 * Adapts a MapboxMap to the shared map engine: markers are drawn as symbols, polygons as fills,
 * and polylines through one of several line managers chosen by line type. The constructor builds
 * every annotation manager from the style passed in, so the engine must be created after that
 * style has loaded. Marker icons are added to the style's image set. Ids the engine generated
 * itself are tracked, so erasing a marker also removes its image, and the tracked ids let images
 * be copied into a new style when it changes. Map taps fan out to the base engine's click
 * listeners, and camera idle and move events feed the base engine's listener lists. Tiles become
 * raster sources and layers keyed by their tag.
 */
package pl.norririo.mapbox_engine

import android.content.Context
import android.graphics.Bitmap
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.Fill
import com.mapbox.mapboxsdk.plugins.annotation.FillManager
import com.mapbox.mapboxsdk.plugins.annotation.Line
import com.mapbox.mapboxsdk.plugins.annotation.LineManager
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.RasterLayer
import com.mapbox.mapboxsdk.style.sources.RasterSource
import com.mapbox.mapboxsdk.style.sources.TileSet
import java.util.UUID
import pl.norririo.map_engine.cameraUpdate.CameraPaddings
import pl.norririo.map_engine.cameraUpdate.CameraPosition
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.engine.BaseMapEngine
import pl.norririo.map_engine.listeners.ClusterFinishedListener
import pl.norririo.map_engine.listeners.MapClickListener
import pl.norririo.map_engine.listeners.MoveGestureListener
import pl.norririo.map_engine.listeners.RotateGestureListener
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerCreateInfo
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.polyline.PolylineType
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.mapbox_engine.camera.MapboxCameraUpdater
import pl.norririo.mapbox_engine.converter.apply
import pl.norririo.mapbox_engine.converter.toEngineMarker
import pl.norririo.mapbox_engine.converter.toLatLng
import pl.norririo.mapbox_engine.converter.toMapBounds
import pl.norririo.mapbox_engine.converter.toMapBoxOptions
import pl.norririo.mapbox_engine.converter.toMapboxFillOptions
import pl.norririo.mapbox_engine.converter.toMapboxLatLng
import pl.norririo.mapbox_engine.converter.toMapboxLineOptions
import pl.norririo.mapbox_engine.featureInPoint.FeaturesInPoint
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Weight given to the click listener that initializeClicks registers to ask featuresInPoint what
 * lies under a tapped point.
 */
val mapFeatureWeight = 10

/**
 * Suspends until getStyle calls back with a loaded style. suspendCoroutine ignores cancellation,
 * so the caller stays suspended until that callback fires.
 */
suspend fun MapboxMap.waitForStyle(): Style = run {
    return suspendCoroutine { continuation ->
        getStyle { style ->
            continuation.resume(style)
        }
    }
}

/**
 * Applies the style and suspends until the map calls back with it loaded.
 * MapboxViewSetupStyleClosure2 runs this under a timeout.
 */
suspend fun MapboxMap.setStyleAndWait(styleBuilder: Style.Builder): Style = run {
    return suspendCoroutine { continuation ->
        setStyle(styleBuilder) { style ->
            continuation.resume(style)
        }
    }
}

/**
 * Same as the builder overload, for a style given by its URL.
 */
suspend fun MapboxMap.setStyleAndWait(styleUrl: String): Style = run {
    return suspendCoroutine { continuation ->
        setStyle(styleUrl) { style ->
            continuation.resume(style)
        }
    }
}

/**
 * The style passed here is only used to build the annotation managers. Later style changes reach
 * the engine through onStyleChanged.
 */
class MapboxMapEngine(
    val mapboxMap: MapboxMap,
    val context: Context,
    val mapView: MapView,
    style: Style
) : BaseMapEngine<Bitmap, Fill, Line, Symbol>() {

    /**
     * Built with the engine's marker, polyline and polygon click handlers, which it calls for taps
     * routed to it by initializeClicks.
     */
    private val featuresInPoint: FeaturesInPoint

    /**
     * Performs camera moves for updateCamera, which passes it the current global paddings on every
     * call.
     */
    internal val cameraUpdater: MapboxCameraUpdater

    internal val fillManager: FillManager
    internal val squaredLineManager: LineManager
    internal val dottedLineManager: LineManager
    internal val packedDottedLineManager: LineManager
    internal val dashedLineManager: LineManager
    internal val aboveAllLineManager: LineManager
    internal val allLineManagers: List<LineManager>
    internal val symbolManager: SymbolManager
    internal val lineManager: LineManager

    /**
     * Ids of images this engine added to the current style, in insertion order. getImagesFromStyle
     * reads this list to carry those images over to a new style.
     */
    private val styleImageIdList = ArrayList<String>()

    /**
     * Ids generated for markers that came without an iconId. eraseMarker removes an image from the
     * style only when its id is here, so images named by callers stay shared between markers.
     */
    private val generatedImageIdSet = HashSet<String>()

    /**
     * Global paddings copied in by MapboxView and applied to each camera update. All four start at
     * zero.
     */
    internal var globalPaddingLeft = 0
    internal var globalPaddingTop = 0
    internal var globalPaddingRight = 0
    internal var globalPaddingBottom = 0

    init {
        cameraUpdater = MapboxCameraUpdater(mapboxMap)

        // Each manager adds its own layer when it is built, so managers built later draw above
        // earlier ones. aboveAllLineManager is built after the other line managers, so its lines
        // are drawn over theirs.
        lineManager = LineManager(mapView, mapboxMap, style)

        fillManager = FillManager(mapView, mapboxMap, style)
        squaredLineManager = LineManager(mapView, mapboxMap, style).apply {
            // Dash array values are multiples of the line width: 0.75-width dashes with 1-width
            // gaps, drawn with square caps.
            setLineDasharray(arrayOf(0.75f, 1f))
            setLineCap("square")
        }
        dottedLineManager = LineManager(mapView, mapboxMap, style).apply {
            // A zero-length dash with round caps draws a dot, with gaps of 2 line widths between
            // dots. packedDottedLineManager below uses a gap of 1, so its dots sit closer
            // together.
            setLineDasharray(arrayOf(0f, 2f))
            setLineCap("round")
        }
        packedDottedLineManager = LineManager(mapView, mapboxMap, style).apply {
            setLineDasharray(arrayOf(0f, 1f))
            setLineCap("round")
        }
        dashedLineManager = LineManager(mapView, mapboxMap, style).apply {
            // Dashes are 1 line width long with 2-width gaps, and have rounded ends.
            setLineDasharray(arrayOf(1f, 2f))
            setLineCap("round")
        }
        aboveAllLineManager = LineManager(mapView, mapboxMap, style)
        allLineManagers = listOf(lineManager, dottedLineManager, packedDottedLineManager, dashedLineManager, aboveAllLineManager)
        symbolManager = SymbolManager(mapView, mapboxMap, style)

        // Created after the managers and before initializeClicks, whose listeners call into it.
        featuresInPoint = FeaturesInPoint(
            this,
            context,
            ::onMarkerClicked,
            ::onPolylinesClicked,
            ::onPolygonsClicked
        )

        // Lets marker icons overlap instead of hiding symbols that collide.
        symbolManager.iconAllowOverlap = true

        initializeClicks()

        // Every camera idle and camera move event is forwarded to the base engine's listener
        // lists.
        mapboxMap.addOnCameraIdleListener {
            onMapIdleListeners.forEach { it.invoke() }
        }
        mapboxMap.addOnCameraMoveListener {
            onMapMoveListeners.forEach { it.invoke() }
        }
    }

    /**
     * MapboxView calls this after setup so that clustering results reach its cloud container.
     */
    internal fun setClusterFinishedListener(listener: ClusterFinishedListener) {
        clusterFinishedListener = listener
    }

    /**
     * Symbol taps go straight to featuresInPoint. Every other map tap is converted to the engine's
     * LatLng and dispatched through the base engine's click listeners. Both handlers return true,
     * which marks the event as consumed.
     */
    private fun initializeClicks() {
        symbolManager.addClickListener {
            featuresInPoint.onSymbolClicked(it)
            true
        }
        mapboxMap.addOnMapClickListener {
            executeClickListeners(it.toLatLng())
            true
        }

        // Added to the base engine's click listeners, so a map tap also asks featuresInPoint for
        // features at that point, with mapFeatureWeight as its weight.
        val listener = MapClickListener(mapFeatureWeight) { point ->
            featuresInPoint.inPoint(point.toMapboxLatLng())
        }

        listeners.add(listener)
    }

    /**
     * Uses the bounding box of Mapbox's visible region. With a rotated or tilted camera, that box
     * covers more than the visible area.
     */
    override fun getVisibleBounds() = mapboxMap.projection.visibleRegion.latLngBounds.toMapBounds()

    override fun getCameraPosition(): CameraPosition {
        val cameraPosition = mapboxMap.cameraPosition

        val target = cameraPosition.target

        // Mapbox keeps camera padding as an array in left, top, right, bottom order, and each
        // entry is mapped here.
        val paddings = CameraPaddings(
            left = cameraPosition.padding[0],
            top = cameraPosition.padding[1],
            right = cameraPosition.padding[2],
            bottom = cameraPosition.padding[3]
        )

        return CameraPosition(
            latitude = target.latitude,
            longitude = target.longitude,
            zoom = cameraPosition.zoom,
            bearing = cameraPosition.bearing,
            tilt = cameraPosition.tilt,
            paddings = paddings
        )
    }

    override fun erasePolygon(polygon: Fill) {
        fillManager.delete(polygon)
    }

    /**
     * A line must be deleted through the manager that created it, so the caller passes the same
     * type it used to draw the line.
     */
    override fun erasePolyline(polyline: Line, polylineType: PolylineType) {
        getManager(polylineType).delete(polyline)
    }

    override fun drawPolygon(polygonOptions: PolygonOptions): Fill {
        return fillManager.create(polygonOptions.toMapboxFillOptions())
    }

    override fun drawPolyline(polylineOptions: PolylineOptions): Line {
        // The manager is picked from the options' polyline type by getManager.
        return getManager(polylineOptions).create(polylineOptions.toMapboxLineOptions())
    }

    override fun updateMarker(marker: Marker, markerOptions: MarkerOptions<Bitmap>): Boolean {
        // Looks the symbol up by the marker's id in the manager's current annotations. If it is
        // not there, the method returns false and nothing changes.
        val symbol = symbolManager.annotations[marker.id]
            ?: return false

        symbol.apply(markerOptions)

        // Changed properties reach the map only after update is called.
        symbolManager.update(symbol)

        return true
    }

    override fun drawMarker(markerOptions: MarkerOptions<Bitmap>): MarkerCreateInfo<Symbol, Bitmap> {
        // A marker without an iconId gets a fresh random id, recorded as generated so eraseMarker
        // can later drop its image. Example: two markers with iconId "pin" share one style image,
        // while two markers without an id get two separate images.
        val iconId = markerOptions.iconId ?: UUID.randomUUID().toString().also { generatedImageIdSet.add(it) }

        // An image is added only when the style lacks that id, so a reused iconId keeps the bitmap
        // that was added first.
        mapboxMap.style?.let { style ->
            if (style.getImage(iconId) == null) {
                style.addImage(iconId, markerOptions.icon)
                styleImageIdList.add(iconId)
            }
        }

        val symbolOptions = markerOptions.toMapBoxOptions(iconId)

        val symbol = symbolManager.create(symbolOptions)

        // Anchor types other than these two keep whatever anchor toMapBoxOptions set.
        when (markerOptions.anchorType) {
            AnchorType.ANCHORED -> symbol.iconAnchor = Property.ICON_ANCHOR_BOTTOM
            AnchorType.CENTERED -> symbol.iconAnchor = Property.ICON_ANCHOR_CENTER
            else -> {}
        }

        // Width and height are the icon bitmap's pixel size. They are carried with the symbol for
        // building the engine marker.
        return MarkerCreateInfo(
            marker = symbol,
            height = markerOptions.icon.height,
            width = markerOptions.icon.width,
            anchorType = markerOptions.anchorType,
            tag = markerOptions.tag,
            options = markerOptions
        )
    }

    /**
     * Builds the engine-level marker from the stored symbol, bitmap size, anchor and tag.
     */
    override fun createEngineMarker(markerCreateInfo: MarkerCreateInfo<Symbol, Bitmap>): Marker {
        return markerCreateInfo.marker.toEngineMarker(
            bitmapWidth = markerCreateInfo.width,
            bitmapHeight = markerCreateInfo.height,
            anchorType = markerCreateInfo.anchorType,
            tag = markerCreateInfo.tag
        )
    }

    override fun eraseMarker(marker: Symbol) {
        // The icon id is read before the symbol is deleted. If drawMarker generated that id, the
        // image is removed from both tracking collections and from the style.
        val iconId: String? = marker.iconImage
        symbolManager.delete(marker)
        if (iconId != null && generatedImageIdSet.remove(iconId)) {
            styleImageIdList.remove(iconId)
            mapboxMap.style?.removeImage(iconId)
        }
    }

    /**
     * Waits through getStyle for a loaded style, then adds the tile beneath the layer with id
     * com.mapbox.annotations.points.
     */
    override fun addTile(mapTile: MapTile, atIndex: Int) {
        mapboxMap.getStyle {
            addTileBelow(mapTile, "com.mapbox.annotations.points", it)
        }
    }

    override fun setTile(mapTile: MapTile) {
        mapboxMap.getStyle {
            addTileBelow(mapTile, "com.mapbox.annotations.points", it)
        }
    }

    /**
     * Suspends until a style is loaded instead of using a callback.
     */
    override suspend fun addTileSuspend(mapTile: MapTile, atIndex: Int) {
        val style = mapboxMap.waitForStyle()

        addTileBelow(mapTile, "com.mapbox.annotations.points", style)
    }

    // Only URL tiles are supported; they are drawn as raster layers below the given layer.
    private fun addTileBelow(mapTile: MapTile, below: String, style: Style) {
        // Source and layer both use the tile's tag as their id, and removeTile relies on that. The
        // TileSet uses TileJSON version "1.0" with the URL as its only tile template.
        if (mapTile is MapTile.Url) {
            val rasterSource = RasterSource(
                mapTile.tag,
                TileSet("1.0", mapTile.url),
                mapTile.tileSize
            )
            val layer = RasterLayer(mapTile.tag, mapTile.tag)
            style.addSource(rasterSource)
            style.addLayerBelow(layer, below)
        }
    }

    override fun removeTile(mapTile: MapTile) {
        // The layer is removed before its source, because Mapbox does not remove a source that a
        // layer still uses.
        mapboxMap.getStyle {
            it.removeLayer(mapTile.tag)
            it.removeSource(mapTile.tag)
        }
    }

    override suspend fun removeTileSuspend(mapTile: MapTile) {
        val style = mapboxMap.waitForStyle()

        style.removeLayer(mapTile.tag)
        style.removeSource(mapTile.tag)
    }

    override fun showUserLocationMarker(
        markerColor: Int?,
        circleColor: Int?,
        markerIcon: Int?,
        compassArrowColor: Int?
    ) {
        // Needs a loaded style, because the activation options are built from it.
        mapboxMap.getStyle {
            val locationComponent = mapboxMap.locationComponent

            activateLocationComponent(it, locationComponent, markerColor, circleColor, markerIcon, compassArrowColor)
        }
    }

    private fun activateLocationComponent(
        style: Style,
        locationComponent: LocationComponent,
        markerColor: Int?,
        circleColor: Int?,
        markerIcon: Int?,
        compassArrowColor: Int?
    ) {
        // Only non-null arguments override the component's default look: the marker icon drawable
        // resource, the marker and compass-arrow tints, and the accuracy circle color.
        val locationComponentActivationOptions = LocationComponentActivationOptions
            .Builder(context, style)
            .apply {
                val options = LocationComponentOptions
                    .builder(context)
                    .apply {
                        markerIcon?.let { foregroundDrawable(it) }
                        markerColor?.let { foregroundTintColor(it) }
                        circleColor?.let { accuracyColor(it) }
                        compassArrowColor?.let { bearingTintColor(it) }
                    }.build()

                locationComponentOptions(options)
            }
            .build()

        // Activation has to come before enabling, because the location component rejects being
        // enabled before it is activated.
        locationComponent.apply {
            activateLocationComponent(locationComponentActivationOptions)
            isLocationComponentEnabled = true
        }
    }

    override fun setZoomGesturesEnabled(enabled: Boolean) {
        mapboxMap.uiSettings.isZoomGesturesEnabled = enabled
    }

    override fun setTiltGesturesEnabled(enabled: Boolean) {
        mapboxMap.uiSettings.isTiltGesturesEnabled = enabled
    }

    override fun setScrollGesturesEnabled(enabled: Boolean) {
        mapboxMap.uiSettings.isScrollGesturesEnabled = enabled
    }

    override fun setRotateGesturesEnabled(enabled: Boolean) {
        mapboxMap.uiSettings.isRotateGesturesEnabled = enabled
    }

    override fun addOnMoveGestureListener(onMoveGestureListener: MoveGestureListener) {
        // Each call adds a new adapter, so registering the same listener twice delivers its
        // callbacks twice.
        mapboxMap.addOnMoveListener(MapboxMapEngineAddOnMoveGestureListenerClosure(onMoveGestureListener))
    }

    override fun addOnRotateGestureListener(onRotateGestureListener: RotateGestureListener) {
        mapboxMap.addOnRotateListener(MapboxMapEngineAddOnRotateGestureListenerClosure(onRotateGestureListener))
    }

    override fun updateCamera(cameraPositionUpdate: CameraPositionUpdate, onFinished: (() -> Unit)?) {
        // Paddings are read when this is called, so a later padding change affects the next camera
        // update, not one already running.
        cameraUpdater.update(
            cameraPositionUpdate = cameraPositionUpdate,
            globalPaddingLeft = globalPaddingLeft,
            globalPaddingTop = globalPaddingTop,
            globalPaddingRight = globalPaddingRight,
            globalPaddingBottom = globalPaddingBottom,
            onFinished = onFinished
        )
    }

    /**
     * Called after a new style loads. The tracked ids are reset, and each saved id and bitmap pair
     * from the old style is added again. Generated ids stay in generatedImageIdSet, so erasing
     * those markers still removes their images.
     */
    fun onStyleChanged(style: Style, oldStyle: List<Pair<String, Bitmap>>?) {
        styleImageIdList.clear()
        oldStyle?.forEach {
            style.addImage(it.first, it.second)
            styleImageIdList.add(it.first)
        }
    }

    /**
     * Returns id and bitmap pairs for tracked images that the given style still holds. Ids the
     * style lacks are skipped.
     */
    fun getImagesFromStyle(style: Style) = styleImageIdList.mapNotNull { id ->
        style.getImage(id)?.let { id to it }
    }

    private fun getManager(polylineOptions: PolylineOptions): LineManager {
        return getManager(polylineOptions.type)
    }

    /**
     * Spread dotted lines use the wider-gapped dotted manager and other dotted lines use the
     * packed one. Normal lines marked above go to aboveAllLineManager, and any unmatched type also
     * falls back to it.
     */
    private fun getManager(polylineType: PolylineType): LineManager {
        return when (polylineType) {
            is PolylineType.Dotted -> if (polylineType.spread) dottedLineManager else packedDottedLineManager
            PolylineType.Dashed -> dashedLineManager
            is PolylineType.Normal -> if (polylineType.above) aboveAllLineManager else lineManager
            PolylineType.Squared -> squaredLineManager
            else -> aboveAllLineManager
        }
    }
}
