/*
 * Manages popup views anchored to map positions, drawn in an overlay added to root.
 * createCloudGroup inflates a frame for each tag and registers a CloudGroup. showCloud sets the
 * group's coordinate, and optionally a marker, then converts the coordinate to screen space
 * through pointMapper and moves the view there. onMapMoved must be called after each camera change
 * to re-place every group. Listeners hear about shows and about hides of visible groups, and
 * clusteringFinished hides groups whose marker has left the map.
 */
package pl.norririo.android_map_engine.cloud

import android.graphics.PointF
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import pl.norririo.android_map_engine.R
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.map_engine.listeners.ClusterFinishedListener
import pl.norririo.map_engine.marker.Marker

class CloudContainer(root: ViewGroup, private val pointMapper: (LatLng?) -> PointF?) : ClusterFinishedListener {

    private val context = root.context

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Created on first use, which also attaches it to root; clipping is off so clouds pushed past
     * the overlay's bounds still draw.
     */
    private val cloudContainer: FrameLayout by lazy {
        val cloudContainer = FrameLayout(context)
        root.addView(cloudContainer)
        cloudContainer.clipChildren = false
        cloudContainer.clipToPadding = false
        cloudContainer
    }

    private val mutableGroups = mutableListOf<CloudGroup>()

    /**
     * Read-only view over mutableGroups, not a copy, so it reflects groups created later.
     */
    val groups: List<CloudGroup> = mutableGroups

    private val cloudListeners = mutableListOf<CloudListener>()

    /**
     * Hidden groups are also passed through pointMapper; moveTo ignores a null screen point, so
     * unmappable positions leave the view where it was.
     */
    fun onMapMoved() {
        mutableGroups
                .map { pointMapper(it.position) to it }
                .forEach { (screenPoint, cloudGroup) ->
                    cloudGroup.moveTo(screenPoint)
                }
    }

    /**
     * Clearing the marker binding keeps clusteringFinished from hiding this cloud; the margin
     * policy receives null here.
     */
    fun showCloud(cloudGroup: CloudGroup, position: LatLng) {
        cloudGroup.bindedMarker = null
        cloudGroup.position = position
        cloudGroup.topMargin = cloudGroup.topMarginPolicy.invoke(null)
        cloudGroup.moveTo(pointMapper(position))
        notifyCloudShowed(cloudGroup)
    }

    /**
     * The cloud takes the marker's position once; it is not updated if the marker moves later.
     */
    fun showCloud(cloudGroup: CloudGroup, marker: Marker) {
        cloudGroup.bindedMarker = marker
        cloudGroup.position = marker.position
        cloudGroup.topMargin = cloudGroup.topMarginPolicy.invoke(marker)
        cloudGroup.moveTo(pointMapper(marker.position))
        notifyCloudShowed(cloudGroup)
    }

    /**
     * Notifies only when the group had a position, so hiding an already hidden group fires no
     * event.
     */
    fun hideCloud(cloudGroup: CloudGroup) {
        cloudGroup.bindedMarker = null
        if (cloudGroup.position != null) {
            cloudGroup.position = null
            notifyCloudHidden(cloudGroup)
        }
    }

    fun isCloudVisible(cloudGroup: CloudGroup) = cloudGroup.hasPosition

    /**
     * The tag is the identity: a repeated tag returns the existing group and ignores the new
     * layoutId and topMarginPolicy.
     */
    fun createCloudGroup(layoutId: Int, tag: String, topMarginPolicy: (Marker?) -> Int = CloudGroup.defaultTopMarginPolicy): CloudGroup {
        val existingGroup = this.groups.find { it.tag == tag }
        existingGroup?.let { return existingGroup }

        val cloudFrame = layoutInflater.inflate(R.layout.cloud_frame, cloudContainer, false) as ViewGroup
        cloudContainer.addView(cloudFrame)
        val cloudContainerInFrame: ViewGroup = cloudFrame.findViewById(R.id.cloud_container_in_frame)
        cloudContainerInFrame.addView(layoutInflater.inflate(layoutId, cloudContainerInFrame, false))

        val cloudGroup = CloudGroup(cloudFrame, tag, topMarginPolicy)
        mutableGroups.add(cloudGroup)
        // Kept off-screen until the frame has been laid out
        cloudFrame.translationY = -400f
        // Runs after layout. If showCloud was called before this, the group is placed with its
        // now-known size; otherwise the new view is hidden.
        cloudFrame.post {
            cloudFrame.translationY = 0f
            if (cloudGroup.hasPosition) {
                cloudGroup.moveTo(pointMapper(cloudGroup.position))
            } else {
                hideView(cloudFrame)
            }
        }
        return cloudGroup
    }

    fun hideAllClouds() {
        groups.forEach {
            hideCloud(it)
        }
    }

    fun addCloudListener(cloudListener: CloudListener) {
        cloudListeners.add(cloudListener)
    }

    fun addCloudListener(
        onCloudHidden: (CloudGroup) -> Unit = {},
        onCloudShowed: (CloudGroup) -> Unit = {},
    ) {
        cloudListeners.add(object : CloudListener {
            override fun onCloudShowed(cloudGroup: CloudGroup) {
                onCloudShowed.invoke(cloudGroup)
            }

            override fun onCloudHidden(cloudGroup: CloudGroup) {
                onCloudHidden.invoke(cloudGroup)
            }
        })
    }

    fun removeCloudListener(cloudListener: CloudListener) {
        cloudListeners.remove(cloudListener)
    }

    private fun notifyCloudShowed(cloudGroup: CloudGroup) {
        cloudListeners
                .forEach { cloudListener ->
                    cloudListener.onCloudShowed(cloudGroup)
                }
    }

    private fun notifyCloudHidden(cloudGroup: CloudGroup) {
        cloudListeners
                .forEach { cloudListener ->
                    cloudListener.onCloudHidden(cloudGroup)
                }
    }

    /**
     * Only marker-bound groups can be hidden here; membership uses Marker equality through
     * contains.
     */
    override fun clusteringFinished(remainingMarkers: List<Marker>) {
        mutableGroups
                .filter { it.bindedMarkerDisappeared(remainingMarkers) }
                .forEach { hideCloud(it) }
    }
}
