package pl.norririo.treespot.featureSettings.map_area

import android.app.Activity
import android.content.Intent

/** The map-area picker for the offline map, whose tiles are kept from [minZoom] to [maxZoom]. */
class MapAreaScreen(private val minZoom: Int, private val maxZoom: Int) {

    fun start(activity: Activity) {
        activity.startActivity(
            Intent(activity, MapAreaActivity::class.java)
                .putExtra(MapAreaActivity.MIN_ZOOM, minZoom)
                .putExtra(MapAreaActivity.MAX_ZOOM, maxZoom)
        )
    }
}
