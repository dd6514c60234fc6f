/*
 * Names a cluster group; its tag prefixes the icon key of clusters holding several items.
 */
package pl.norririo.map_engine.clustering

data class ClusterGroupTag(val tag: String)
