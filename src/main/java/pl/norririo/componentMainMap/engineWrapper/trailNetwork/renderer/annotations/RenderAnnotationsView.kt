/*
 * Draws trail annotations on the map as clustered groups, one group per segment tag, and regroups
 * them whenever the camera comes to rest. Rendering switches to the main thread, skips a list
 * equal to the last one, clears every group, then fills a group for each annotation with its
 * thinned trace points. Once the engine is ready, a map-idle listener passes the zoom, cut to a
 * whole number, to the groups.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations.group.RenderAnnotationGroups
import pl.norririo.library.trailNetwork.model.TrailAnnotation
import pl.norririo.map_engine.clustering.ClusterGroupTag
import pl.norririo.map_engine.clustering.renderer.DefaultClusterRenderer

class RenderAnnotationsView(
    private val mapView: AndroidMapView,
    context: Context,
    private val scope: LifecycleCoroutineScope,
) {

    private val renderer = DefaultClusterRenderer(
        mapView = mapView,
        iconGenerator = RenderAnnotationClusterIconGenerator(context),
    )

    private val annotationGroups = RenderAnnotationGroups(mapView, renderer)

    /**
     * Compared by equality in render; because it starts empty, an empty first list is skipped.
     */
    private var lastAnnotations: List<TrailAnnotation> = emptyList()

    init {
        scope.launchWhenCreated {
            val engine = mapView.waitForEngine()
            // Each idle event runs in its own coroutine, and errors are caught and printed, so one
            // failing event does not stop later ones.
            engine.addOnMapIdleListener {
                scope.launchWhenCreated {
                    try {
                        val newZoom = engine.getCameraPosition().zoom
                        // toInt drops the fraction, so 12.9 becomes 12.
                        annotationGroups.zoomChanged(newZoom.toInt())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    suspend fun render(annotations: List<TrailAnnotation>) {
        withContext(Dispatchers.Main) {
            if (annotations == lastAnnotations) return@withContext
            lastAnnotations = annotations

            // Clearing first makes segments absent from the new list vanish.
            annotationGroups.removeAll()
            annotations.forEach {

                // Keep only every third trace point, without duplicates
                val newPoints = it.trace
                    .filterIndexed { index, _ ->
                        index % 3 == 0
                    }
                    .distinct()
                    .map { location ->
                        RenderAnnotation(
                            trailAnnotation = it,
                            position = location
                        )
                    }

                // Annotations with the same segment id share this tag.
                val tag = ClusterGroupTag("segment_${it.segmentId.rawValue}")
                annotationGroups.getOrCreate(
                    tag = tag,
                )
                    .newPoints(newPoints)
            }
        }
    }
}
