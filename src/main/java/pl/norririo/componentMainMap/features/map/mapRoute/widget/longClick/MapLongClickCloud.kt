/*
 * Shows a cloud with a navigate button at a long-clicked map position. showCloud displays the
 * cloud group and binds the button to that position. A tap sends StartRouteFindingWith to the
 * handler and then hides the cloud.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget.longClick

import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.cloud.CloudBinder
import pl.norririo.android_map_engine.cloud.CloudContainer
import pl.norririo.android_map_engine.cloud.CloudGroup
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.ViewCloudLongClickBinding
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.map_engine.clustering.ClusterGroupTag

class MapLongClickCloud(
    mapView: AndroidMapView,
    tag: ClusterGroupTag,
    val handler: MapLongClickCloudActionHandler,
) {
    private val cloudContainer: CloudContainer = mapView.cloudContainer
    /**
     * The group is created once per instance and reused for every position. A null icon gives
     * offset 0; a 50-pixel icon gives -40.
     */
    private val cloudGroup = cloudContainer.createCloudGroup(
        R.layout.view_cloud_long_click,
        tag.tag,
        // Lifts the cloud above the marker by 4/5 of its icon height
        { -((it?.height ?: 0) * 4 / 5) },
    )

    /**
     * Bound once to the group's container view, so every showCloud call updates this same view.
     */
    private val binding = ViewCloudLongClickBinding.bind(cloudGroup.containerView)

    private val binder = object : CloudBinder<LatLng> {
        override fun bind(entity: LatLng, cloudGroup: CloudGroup) {
            binding.navigateButton.onClick {
                handler.handle(MapLongClickCloudAction.StartRouteFindingWith(entity))
                // Hidden after the handler returns, so the handler can still query isCloudVisible.
                hideCurrentCloud()
            }
        }
    }

    fun showCloud(position: LatLng){
        cloudContainer.showCloud(cloudGroup, position)

        // Binds after showing, so the button gets the newest position on each call.
        binder.bind(position, cloudGroup)
    }

    fun hideCurrentCloud(){
        cloudContainer.hideCloud(cloudGroup)
    }

    fun isCloudVisible(): Boolean{
        return cloudContainer.isCloudVisible(cloudGroup)
    }
}
