/*
 * Map positions usable as cluster items, each naming an icon cache key.
 */
package pl.norririo.map_engine.clustering

import pl.norririo.library.latLngAlt.LatLng

interface ClusterItem : LatLng {
    val iconCacheKey: String
}
