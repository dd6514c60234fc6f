/*
 * Shows one searched POI on the map as a marker with an info cloud, driven by
 * SearchPoiMarkersState from the model. renderState adds or removes that marker depending on
 * searchedPoi and keeps it in lastMarker. showCloud needs that marker, so a cloud can appear only
 * after a state with a POI has been rendered. Events and marker clicks in this widget's group move
 * the camera and reopen the cloud. Cloud actions first ask the model to hide the cloud and are
 * then passed to the outer handler.
 */
package pl.norririo.componentMainMap.features.map.pois.searchPois

import android.content.Context
import android.graphics.Bitmap

import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.Widget
import pl.norririo.componentMainMap.features.map.MainMapViewModel
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloud
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudAction
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudActionHandler
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiOnCloud
import pl.norririo.componentMainMap.features.map.shared.animateSequenceToPositionWithDefaultSettings
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.android_utils_library.bitmap.scaleAndRotate
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.clustering.ClusterGroupTag
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions

class SearchPoiMarkersWidget(
    private val mapView: AndroidMapView,
    private val context: Context,
    val model: SearchPoiMarkersWidgetModel,
    val mapViewModel: MainMapViewModel,
    val handler: MapRoutePoiCloudActionHandler,
) : Widget<SearchPoiMarkersState, SearchPoiMarkersResult, SearchPoiMarkersEvent>(
    model
) {

    /**
     * The click listener compares this tag's string with MapRoutePoi.group, so only POIs in this
     * group open the search cloud; the cloud is created with the same tag.
     */
    internal val tag = ClusterGroupTag("searchPois")

    /**
     * The marker this widget placed for the searched POI; the cloud is anchored to it.
     */
    private var lastMarker: Marker? = null

    init {
        mapView.postOnMap { map ->
            map.setOnMarkerClickListener { marker ->
                val t = marker.tag
                // Only markers whose tag is a MapRoutePoi of this group are handled; clicks on any
                // other marker are ignored.
                if (t is MapRoutePoi && t.group == tag.tag) {
                    showCloud(t)
                    animateToPosition(t.position)
                    model.searchedPoiCloudShowed()
                }
            }
        }
    }

    // Hides the cloud before passing the action on to the outer handler.
    private val decoratedHandler = object : MapRoutePoiCloudActionHandler {
        override fun handle(action: MapRoutePoiCloudAction) {
            model.hideCloud()
            handler.handle(action)
        }
    }

    /**
     * Declared after decoratedHandler because Kotlin initializes properties in order, so the
     * handler already exists when this line runs.
     */
    private val searchPoiCloud = MapRoutePoiCloud(
        mapView,
        tag,
        decoratedHandler
    )

    override suspend fun SearchPoiMarkersState.renderState() {
        // Both branches need the engine to add or remove markers, so it is fetched first.
        val engine = mapView.waitForEngine()
        val searchedPoi = this.searchedPoi
        if (searchedPoi == null) {
            hideSearchedPoi(engine)
        } else {
            showSearchedPoi(searchedPoi, engine)
        }
    }

    private fun hideSearchedPoi(engine: MapEngine<Bitmap>) {
        searchPoiCloud.hideCurrentCloud()
        lastMarker?.let {
            engine.removeMarker(it)
        }
    }

    private suspend fun showSearchedPoi(
        searchedPoi: MapRoutePoi,
        engine: MapEngine<Bitmap>
    ) {
        val options = asMarkerOptions(searchedPoi)

        // The previous marker is removed before a new one is added, so this widget keeps at most
        // one search marker on the map.
        lastMarker?.let {
            engine.removeMarker(it)
        }
        lastMarker = engine.addMarker(options)
        // Must run after lastMarker is assigned, because showCloud anchors the cloud to
        // lastMarker.
        showCloud(searchedPoi)
    }

    /**
     * SearchPoiLoaded does not add a marker; it only moves the camera and reopens the cloud on the
     * existing lastMarker. CloudShowed is ignored here.
     */
    override suspend fun SearchPoiMarkersEvent.resolveEvent() {
        when (val event = this) {
            is SearchPoiMarkersEvent.SearchPoiLoaded -> {
                animateToPosition(event.mapRoutePoi.position)
                showCloud(event.mapRoutePoi)
            }

            SearchPoiMarkersEvent.HidingCloudRequested -> {
                searchPoiCloud.hideCurrentCloud()
            }

            else -> Unit
        }
    }

    internal fun showCloud(searchedPoi: MapRoutePoi) {
        // With no marker rendered there is nothing to anchor the cloud to, so the call does
        // nothing.
        val marker = lastMarker ?: return

        val cloud = MapRoutePoiOnCloud(
            poi = searchedPoi,
            canRequestDetail = searchedPoi.identifier is MapRoutePoi.Id.TreespotItem,
            canBeAddedToFindRouteSpecification = true
        )

        searchPoiCloud.showCloud(cloud, marker)
    }

    internal fun animateToPosition(position: LatLng) {
        val mapUpdate = animateSequenceToPositionWithDefaultSettings(position)

        mapViewModel.updateCamera(
            mapUpdate,
            "To search poi"
        )
    }

    private suspend fun asMarkerOptions(poi: MapRoutePoi): MarkerOptions<Bitmap> {
        // Throws if the marker photo yields null.
        val unScaledBitmap = poi.markerPhoto.get(context)!!

        val rmmPoiSize = 0.8f
        // scaleAndRotate receives 0f and rmmPoiSize; a null result throws at the !!.
        val bitmap = unScaledBitmap.scaleAndRotate(
            0f,
            rmmPoiSize,
        )!!

        // The POI itself goes into the options, and the click listener expects a MapRoutePoi as
        // the marker tag.
        val markerOptions: MarkerOptions<Bitmap> = MarkerOptions(
            poi.position,
            bitmap,
            AnchorType.ANCHORED,
            poi,
            1.0f
        )
        return markerOptions
    }
}
