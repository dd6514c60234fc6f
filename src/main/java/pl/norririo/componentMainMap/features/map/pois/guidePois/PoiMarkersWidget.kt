/*
 * Shows guide points of interest as clustered map markers and a cloud for the selected one. When
 * the widget is built it sets up a cluster renderer and group tagged "pois". Once the map engine
 * is ready it registers click listeners and reclusters whenever the camera goes idle. Rendering a
 * state sends a changed item list to the cluster group and shows or hides the cloud. Marker clicks
 * go to the model, and GuideItemClicked events move the camera through the view model.
 */
package pl.norririo.componentMainMap.features.map.pois.guidePois

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.clustering.ClusterIconStyle
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.Widget
import pl.norririo.componentMainMap.features.map.MainMapViewModel
import pl.norririo.componentMainMap.features.map.mapRoute.MapRoutePoiClusterIconGenerator
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloud
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudAction
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudActionHandler
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiOnCloud
import pl.norririo.componentMainMap.features.map.shared.animateSequenceToPositionWithDefaultSettings
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.clustering.ClusterGroup
import pl.norririo.map_engine.clustering.ClusterGroupTag
import pl.norririo.map_engine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.map_engine.engine.MapEngine

internal class PoiMarkersWidget(
    private val mapView: AndroidMapView,
    context: Context,
    lifecycleOwner: LifecycleOwner,
    val mapViewModel: MainMapViewModel,
    val model: PoiMarkersWidgetModel,
    val handler: MapRoutePoiCloudActionHandler,
) :
    Widget<PoiMarkersState, PoiMarkersResult, PoiMarkersEvent>(model) {

    private val scope: LifecycleCoroutineScope = lifecycleOwner.lifecycleScope
    private val renderer = DefaultClusterRenderer<MapRoutePoi, Bitmap>(
        mapView,
        MapRoutePoiClusterIconGenerator(context, ClusterIconStyle.Default)
    )
    private val groupTag = ClusterGroupTag("pois")
    /**
     * The cloud below is created with the same tag as this group.
     */
    private val clusterGroup = ClusterGroup<MapRoutePoi, Bitmap>(mapView, renderer, groupTag)

    // Deselects the guide item before passing the cloud action on.
    private val decoratedHandler = object : MapRoutePoiCloudActionHandler {
        override fun handle(action: MapRoutePoiCloudAction) {
            model.deselectGuideItem()
            handler.handle(action)
        }
    }
    private val guideCloud: MapRoutePoiCloud = MapRoutePoiCloud(mapView, groupTag, decoratedHandler)

    init {
        clusterGroup.minClusterSize = 15
        scope.launchWhenCreated {
            // Suspends until the engine exists, so the click and idle listeners are registered
            // only after that.
            val mapEngine = mapView.waitForEngine()
            setMarkerClickListener(mapEngine)
            mapEngine.addOnMapIdleListener {
                // Each idle event starts its own coroutine. A failure during reclustering is
                // printed rather than thrown, so later idle events still recluster.
                scope.launchWhenCreated {
                    try {
                        clusterGroup.onCameraIdle()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    /**
     * Holds the list last sent to clusterItems. Lists compare by content, so a new list with equal
     * items does not trigger reclustering.
     */
    var lastItems: List<MapRoutePoi> = listOf()

    private fun setMarkerClickListener(mapEngine: MapEngine<Bitmap>) {
        mapEngine.addOnClusterItemClickListener {
            val marker = it.first
            val mapRoutePoi = it.second
            // A click reaches the model only if the item is a MapRoutePoi with a TreespotItem id
            // and group "pois". Any other item is ignored.
            if (mapRoutePoi is MapRoutePoi
                && mapRoutePoi.identifier is MapRoutePoi.Id.TreespotItem
                && mapRoutePoi.group == "pois"
            ) {
                model.guideItemClicked(mapRoutePoi, marker)
            }
        }
        mapEngine.addOnClusterClickListener {
            val cluster = it.first
            mapEngine.zoomTo(cluster.position, 2.0)
        }
    }

    override suspend fun PoiMarkersState.renderState() {
        if (itemsToCluster != lastItems) {
            clusterGroup.clusterItems(itemsToCluster)
            lastItems = itemsToCluster
        }
        // Copied to a local value so the null check smart-casts it. In the pair, second is the
        // point of interest shown in the cloud and first is the marker the cloud is shown at.
        val selectedMarker = this.selectedMarker
        if (selectedMarker != null) {
            val cloud = MapRoutePoiOnCloud(
                selectedMarker.second,
                canRequestDetail = true,
                canBeAddedToFindRouteSpecification = true
            )
            guideCloud.showCloud(cloud, selectedMarker.first)
        } else {
            // With no selection, the cloud currently shown is hidden.
            guideCloud.hideCurrentCloud()
        }
    }

    override suspend fun PoiMarkersEvent.resolveEvent() {
        when (this) {
            is PoiMarkersEvent.GuideItemClicked -> {
                // Only this event changes anything. Every other event is ignored.
                animateToPosition(item.position)
            }

            is PoiMarkersEvent.PoisLoaded -> Unit
            else -> Unit
        }
    }

    private fun animateToPosition(position: LatLng) {
        mapViewModel.updateCamera(
            animateSequenceToPositionWithDefaultSettings(
                position
            ),
            "To clicked marker"
        )
    }


}
