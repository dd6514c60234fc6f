/*
 * Shows an info cloud anchored to a route POI marker. Taps on the cloud become
 * MapRoutePoiCloudAction values passed to the handler. The cloud group and its view binding are
 * created once at construction and reused for every POI. Each showCloud call first displays the
 * group at the marker and then rebinds the same view with the new POI's name, photo, listeners and
 * button visibility.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.cloud.CloudBinder
import pl.norririo.android_map_engine.cloud.CloudContainer
import pl.norririo.android_map_engine.cloud.CloudGroup
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.ViewCloudGuideItemBinding
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.map_engine.clustering.ClusterGroupTag
import pl.norririo.map_engine.marker.Marker

class MapRoutePoiCloud(
    mapView: AndroidMapView,
    tag: ClusterGroupTag,
    val handler: MapRoutePoiCloudActionHandler
) {

    private val cloudContainer: CloudContainer = mapView.cloudContainer

    private val cloudGroup = cloudContainer.createCloudGroup(
        layoutId = R.layout.view_cloud_guide_item,
        tag = tag.tag,
        topMarginPolicy = { marker -> -((marker?.height ?: 0) * 4 / 5) }
    )

    /**
     * The binding wraps the group's single container view, so every POI shown by this object
     * reuses these same widgets.
     */
    private val binding = ViewCloudGuideItemBinding.bind(cloudGroup.containerView)

    private val binder = object : CloudBinder<MapRoutePoiOnCloud> {
        override fun bind(
            entity: MapRoutePoiOnCloud,
            cloudGroup: CloudGroup
        ) {
            val poi = entity.poi
            binding.name.text = poi.name
            binding.image.setVisibilityBoolean(poi.hasPhoto)
            // The image view is hidden when the POI reports no photo. A null photo skips loading
            // altogether.
            poi.photo?.load(binding.image)?.loadInto(binding.image)

            // Listeners are registered on each bind and capture the poi and entity from this call.
            binding
                .navigateButton
                .onClick {
                    handler.handle(
                        MapRoutePoiCloudAction.StartRouteFindingWith(
                            mapRoutePoi = poi
                        )
                    )
                }

            binding
                .googleMapsButton
                .onClick {
                    handler.handle(
                        MapRoutePoiCloudAction.FindRouteWithGoogleMaps(
                            position = poi.position
                        )
                    )
                }

            binding
                .findRouteAddStopButton
                .onClick {
                    handler.handle(
                        MapRoutePoiCloudAction.AddToFindRouteSketch(
                            poi = poi
                        )
                    )
                }

            binding
                .root
                .onClick {
                    // Tapping the cloud body sends More only when detail may be requested, the
                    // same flag that controls moreButton visibility.
                    if (entity.canRequestDetail) {
                        handler.handle(MapRoutePoiCloudAction.More(mapRoutePoi = poi))
                    }
                }

            binding.moreButton.setVisibilityBoolean(entity.canRequestDetail)
            binding.findRouteAddStopButton.setVisibilityBoolean(entity.canBeAddedToFindRouteSpecification)
        }
    }


    fun showCloud(wayPoint: MapRoutePoiOnCloud, marker: Marker) {
        // The cloud is shown before binding, so its content is filled in after it becomes visible.
        cloudContainer.showCloud(cloudGroup, marker)
        binder.bind(wayPoint, cloudGroup)
    }

    fun showCloud(poi: MapRoutePoi, marker: Marker) {
        // A plain POI always allows the detail request and never shows the add-stop button.
        showCloud(wayPoint = MapRoutePoiOnCloud(poi = poi, canRequestDetail = true, canBeAddedToFindRouteSpecification = false), marker)
    }

    fun hideCurrentCloud() {
        // Hides this object's cloud group only.
        cloudContainer.hideCloud(cloudGroup)
    }

    fun isCloudVisible(): Boolean {
        return cloudContainer.isCloudVisible(cloudGroup)
    }
}
