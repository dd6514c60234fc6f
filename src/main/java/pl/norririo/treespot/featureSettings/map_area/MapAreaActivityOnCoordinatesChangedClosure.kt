/*
 * Click handler that queues the map-tile download task with the chosen south-west and north-east
 * corners as its bounds, hands it to the activity's background executor and closes the activity.
 */
package pl.norririo.treespot.featureSettings.map_area

import android.os.Bundle
import android.view.View

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants

internal class MapAreaActivityOnCoordinatesChangedClosure(private val sw: LatLng, private val ne: LatLng, private val activity: MapAreaActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        val taskData = Bundle()
        val taskConstants = TreespotTaskConstants.DOWNLOAD_AMISTAD_MAP_TASK
        // This key must match the one SettingsComponent reads back when it builds the task.
        taskData.putParcelable("offlineMapsBounds", LatLngBounds(sw, ne))
        taskData.putServiceTask(taskConstants)
        activity.backgroundTaskExecutor.execute(taskData)
        activity.finish()
    }
}
