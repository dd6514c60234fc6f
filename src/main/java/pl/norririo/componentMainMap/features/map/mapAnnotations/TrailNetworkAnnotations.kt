/*
 * Places icon annotations on trail segments whose tags match a fixed set of ids, and hides or
 * shows them by zoom. A cluster renderer, built from the map view and an icon generator, backs a
 * group collection. `render` clears every group and then fills one group per matching segment. An
 * idle listener, added once the engine is ready, toggles visibility after each camera stop.
 */
package pl.norririo.componentMainMap.features.map.mapAnnotations

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.componentMainMap.R
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.map_engine.clustering.ClusterGroupTag
import pl.norririo.map_engine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.treespot.guideCommon.segment.StyledSegment

class TrailNetworkAnnotations(
    private val mapView: AndroidMapView,
    context: Context,
    lifecycleOwner: LifecycleOwner
) {

    private val scope = lifecycleOwner.lifecycleScope
    private val renderer = DefaultClusterRenderer<TrailNetworkAnnotation, Bitmap>(
        mapView,
        TrailNetworkAnnotationClusterIconGenerator(context)
    )
    private val annotationGroups = TrailNetworkAnnotationGroups(mapView, renderer)

    init {
        /**
         * Show/Hide annotations based on the zoom level.
         */
        scope.launchWhenCreated {
            val engine = mapView.waitForEngine()
            engine.addOnMapIdleListener {
                scope.launchWhenCreated {
                    try {
                        val zoom = engine.cameraPosition.zoom

                        // Zoom below 10 hides every item; zoom 10 or above shows them.
                        if (zoom < 10) {
                            annotationGroups.hideItems()
                        } else {
                            annotationGroups.showItems()
                        }
                    } catch (throwable: Exception) {
                        // Errors from reading the camera or toggling items are printed and do not
                        // leave the coroutine.
                        throwable.printStackTrace()
                    }
                }
            }
        }

    }

    suspend fun render(segments: List<StyledSegment>) {
        // Clearing first means each call replaces all annotations from earlier calls.
        annotationGroups.removeAll()

        val idToResource: Map<Int, Photo.Resource> = mapOf(
            9 to Photo.Resource(R.drawable.ic_atn.toString()),
            4 to Photo.Resource(R.drawable.ic_uc.toString()),
            12 to Photo.Resource(R.drawable.ic_bump.toString()),
            13 to Photo.Resource(R.drawable.ic_bump.toString()),
            16 to Photo.Resource(R.drawable.ic_bump.toString())
        )

        val segmentToResource = segments.mapNotNull { segment ->
            val tag = segment.tagValues.firstOrNull { it.id in idToResource.keys } ?: return@mapNotNull null
            segment to idToResource[tag.id]!!
        }

        segmentToResource.forEach { (segment, resource) ->
            val points = segment.mapSegment.points
            // With 25 points, wsp is 2 and the picks are indices 6, 10 and 16. Under 10 points wsp
            // is 0, so all three picks are index 0 and `distinct` leaves one annotation. With no
            // points there are no annotations.
            val wsp = points.size / 10

            val annotationPoints = listOfNotNull(
                points.getOrNull(wsp * 3),
                points.getOrNull(wsp * 5),
                points.getOrNull(wsp * 8)
            )
                .distinct()
                .map { TrailNetworkAnnotation(it, resource) }

            // The tag comes from the segment id, so segments with equal ids share one group.
            val annotationGroup = annotationGroups.getOrCreate(
                tag = ClusterGroupTag("segment_${segment.id}"),
            )

            annotationGroup.newPoints(annotationPoints)
        }
    }

}
