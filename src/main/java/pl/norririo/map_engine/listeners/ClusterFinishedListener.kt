/*
 * Callback for the end of clustering, given the remaining markers.
 */
package pl.norririo.map_engine.listeners

import pl.norririo.map_engine.marker.Marker

interface ClusterFinishedListener {
    fun clusteringFinished(remainingMarkers: List<Marker>)
}
