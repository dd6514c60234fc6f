/*
 * Draws one selected route on an Android map as a single styled line, start and end flag markers,
 * POI markers and a cloud for the selected POI. Each state pass redraws the line, replaces the
 * flags, re-feeds the POIs to the cluster group and then shows or hides the POI cloud, in that
 * order. The cloud looks for a POI marker the engine already holds, so the POIs must be clustered
 * before it runs. One-off events move the camera or open a long-click cloud. Map listeners are
 * attached once the lifecycle is created and the engine is ready.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import android.content.Context
import android.graphics.Bitmap

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.clustering.ClusterIconStyle
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.Widget
import pl.norririo.componentMainMap.features.map.mapRoute.MapRoutePoiClusterIconGenerator
import pl.norririo.componentMainMap.features.map.mapRoute.widget.longClick.MapLongClickCloud
import pl.norririo.componentMainMap.features.map.mapRoute.widget.longClick.MapLongClickCloudAction
import pl.norririo.componentMainMap.features.map.mapRoute.widget.longClick.MapLongClickCloudActionHandler
import pl.norririo.componentMainMap.features.map.shared.animationSequenceForMapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterGroup
import pl.norririo.map_engine.clustering.ClusterGroupTag
import pl.norririo.map_engine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.segment.SegmentIdentifier
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute
import pl.norririo.treespot.commonMap.segmentDrawer.shared.StyledSegmentDrawer

/**
 * The context must be an AppCompatActivity, because init casts it to reach the back-press
 * dispatcher. Any other context throws ClassCastException during construction.
 */
class MapRouteWidget(
    val context: Context,
    val mapView: AndroidMapView,
    val lifecycleOwner: LifecycleOwner,
    model: MapRouteWidgetModel,
    val styledSegmentDrawer: StyledSegmentDrawer<*>,
    val handler: MapRoutePoiCloudActionHandler,
) :
    Widget<MapRouteWidgetState, MapRouteWidgetResult, MapRouteWidgetEvent>(model) {

    internal val scope = lifecycleOwner.lifecycleScope

    private val renderer = DefaultClusterRenderer(
        mapView,
        MapRoutePoiClusterIconGenerator(context, ClusterIconStyle.Default)
    )

    /**
     * The POI cloud shares this tag with the cluster group. The long-click cloud uses its own tag.
     */
    internal val groupTag = ClusterGroupTag("mapRoutePois")
    private val longClickGroupTag = ClusterGroupTag("longClickCloud")
    internal val clusterGroup = ClusterGroup(
        mapView = mapView,
        renderer = renderer,
        groupTag = groupTag
    )

    private val decoratedHandler = MapRouteWidgetDecoratedHandlerClosure(model, this)

    /**
     * The long-click cloud has one action. It is turned into a StartRouteFindingWithPosition with
     * the same position and passed to the outer handler.
     */
    private val longClickHandler = MapLongClickCloudActionHandler { action ->
        when (action) {
            is MapLongClickCloudAction.StartRouteFindingWith -> {
                handler.handle(MapRoutePoiCloudAction.StartRouteFindingWithPosition(action.position))
            }
        }
    }

    private val poiCloud = MapRoutePoiCloud(mapView, groupTag, decoratedHandler)
    private val longClickCloud = MapLongClickCloud(mapView, longClickGroupTag, longClickHandler)

    private val onBackCallback = MapRouteWidgetOnBackCallbackClosure(model)

    /**
     * Holds the markers added by the last renderFlags call, so the next call can remove them from
     * the engine before adding new ones.
     */
    private var flagMarkers: List<Marker> = listOf()

    /**
     * The back callback is bound to lifecycleOwner, so the dispatcher drops it when that owner is
     * destroyed.
     */
    init {
        // The minimum cluster size is set to the Int maximum. renderPoiCloud relies on each
        // marker's Cluster tag holding the selected POI as its first item.
        clusterGroup.minClusterSize = Int.MAX_VALUE
        // Suspends until the lifecycle reaches CREATED and waitForEngine returns. Only then are
        // the idle, move and cluster-item-click listeners registered.
        scope.launchWhenCreated {
            val engine = mapView.waitForEngine()
            engine.addOnMapIdleListener(MapRouteWidgetClosure1x1(this@MapRouteWidget, model, engine))
            engine.addOnMapMoveListener(MapRouteWidgetClosure1x2(model))

            engine.addOnClusterItemClickListener(
                MapRouteWidgetClosure1x3(
                    this@MapRouteWidget,
                    model
                )
            )
        }
        (context as AppCompatActivity).onBackPressedDispatcher.addCallback(
            lifecycleOwner,
            onBackCallback
        )
    }

    override suspend fun MapRouteWidgetState.renderState() {
        // Back presses are intercepted only while a route is in the state.
        onBackCallback.isEnabled = mapRoute != null

        // A null route, or one with no points, gives a null list, which is what the drawer
        // receives.
        val styledSegments = asStyledSegments(mapRoute)

        styledSegmentDrawer.draw(
            styledSegments
        )

        renderFlags(mapRoute?.points.orEmpty())

        // A null route passes an empty list, which removes all POI markers from the group.
        clusterGroup.clusterItems(mapRoute?.pois.orEmpty())

        if(selectedPoi == null) {
            poiCloud.hideCurrentCloud()
        } else {
            renderPoiCloud(selectedPoi)
        }
    }

    /**
     * The start and end markers are removed first every time. For points [A, …, B] with A and B at
     * different coordinates, two markers are added, tagged flag_0 and flag_1. For [A, …, A], or a
     * single point, none are added.
     */
    private suspend fun renderFlags(points: List<LatLngAlt>) {
        val engine = mapView.waitForEngine()
        val start = points.firstOrNull()
        val end = points.lastOrNull()
        // Start and end flags are only shown when they lie at different coordinates
        val flagPoints = listOfNotNull(start, end)
            .distinctBy { it.latitude to it.longitude }
        flagMarkers.forEach {
            engine.removeMarker(it)
        }

        if(flagPoints.size < 2) return
        val flags = flagPoints
            .mapIndexedNotNull { index, latLng ->
                val icon = getIconForFlag(index)
                return@mapIndexedNotNull icon?.let {
                    MarkerOptions(
                        position = latLng,
                        icon = icon,
                        anchorType = AnchorType.ANCHORED,
                        opacity = 1.0f,
                        tag = "flag_$index"
                    )
                }
            }
        flagMarkers = flags.map {
            engine.addMarker(it)
        }
    }

    /**
     * Any index other than 0 maps to the end-flag drawable. The bitmap is loaded through Photo.get
     * with the widget's context.
     */
    internal suspend fun getIconForFlag(index: Int): Bitmap? {
        val photo = when (index) {
            0 -> {
                Photo.Resource(R.drawable.flag_start)
            }
            else -> {
                Photo.Resource(R.drawable.flag_end)
            }
        }
        return photo.get(context)
    }

    /**
     * Pairs every engine marker with the first item of its Cluster tag. Markers without a Cluster
     * tag yield null and never match. The cloud is anchored to the first marker whose item equals
     * the selected POI. If no marker matches, nothing is shown and the current cloud is left as it
     * is.
     */
    private suspend fun renderPoiCloud(selectedPoi: MapRoutePoi) {
        val engine = mapView.waitForEngine()
            engine.getMarkers().map { marker ->
                marker to marker.tag as? Cluster<*>
            }.map {
                it.first to it.second?.items?.firstOrNull()
            }.find {
                it.second != null && it.second == selectedPoi
            }?.let {
                poiCloud.showCloud(selectedPoi, it.first)
            }
    }

    /**
     * Events act once, unlike state. Only the three listed events move the camera or open a cloud;
     * all others are ignored.
     */
    override suspend fun MapRouteWidgetEvent.resolveEvent() {
        when (this) {
            is MapRouteWidgetEvent.MapRouteLoaded -> animateCameraToMapRoute(mapRoute)
            is MapRouteWidgetEvent.MapPoiSelected -> animateCameraToMapPoi(poi)
            is MapRouteWidgetEvent.ShowLongClickCloud -> longClickCloud.showCloud(position)
            else -> Unit
        }
    }

    private fun animateCameraToMapPoi(poi: MapRoutePoi) {
        mapView.postOnMap(MapRouteWidgetAnimateCameraToMapPoiClosure(poi))
    }

    private fun animateCameraToMapRoute(route: MapRoute) {
        // The camera sequence is built from the route points using the context. It is then posted
        // so that it runs on the map.
        val cameraUpdateSequence = context.animationSequenceForMapRoute(route.points)
        mapView.postOnMap(MapRouteWidgetAnimateCameraToMapRouteClosure(cameraUpdateSequence))
    }

    private fun asStyledSegment(mapRoute: MapRoute?): StyledSegment? {
        mapRoute ?: return null

        val color = loadColor(context, R.color.selectedRouteColor)
        val colorValue = ColorValue.fromColor(color, false)
        // This check must come before CustomMapSegment is built, whose init would throw
        // IllegalStateException on an empty point list.
        if(mapRoute.points.isEmpty()) return null
        val segment = CustomMapSegment(
            id = 1,
            segmentPoints = mapRoute.points
        )
        // The route is always a single segment, so id 1 is used for the segment, its identifier
        // and its empty attribute. The line is drawn 3 units wide in the selected-route colour.
        return StyledSegment(
            identifier = SegmentIdentifier.from(1),
            mapSegment = segment,
            segmentAttribute = SegmentAttribute.createEmpty(1),
            styles = listOf(
                SegmentStyle(color = colorValue, width = 3F, lineType = LineType.NORMAL)
            )
        )
    }

    private fun asStyledSegments(mapRoute: MapRoute?): List<StyledSegment>? {
        val styleSegment = asStyledSegment(mapRoute)
        return styleSegment?.let { listOf(it) }
    }

    /**
     * Exposes the given points as a MapSegment with a fixed zoom of 1. It always reports that it
     * intersects the visible region, so it is never filtered out by area.
     */
    class CustomMapSegment(override val id: Int, private val segmentPoints: List<MapPoint>) : MapSegment {

        init {
            // Rejects an empty list up front, since firstPoint and lastPoint call first() and
            // last() on it.
            check(segmentPoints.isNotEmpty())
        }

        /**
         * When fromOrNull returns null, both northEast and southWest are null.
         */
        private val mapBounds = MapBounds.fromOrNull(segmentPoints)

        override val zoom: Int
            get() = 1

        override val northEast: LatLng? = mapBounds?.northEastLatLngAlt
        override val southWest: LatLng? = mapBounds?.southWestLatLngAlt

        override fun intersectsCoordinateRegion() = true

        override val firstPoint: MapPoint
            get() = segmentPoints.first()

        override val lastPoint: MapPoint
            get() = segmentPoints.last()

        override val points: List<MapPoint>
            get() = segmentPoints

    }
}
