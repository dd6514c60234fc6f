/*
 * Draws a TrailNetwork on a Mapbox map through a lines view and an annotations view. render splits
 * the network into render lines and segment annotations. It hands each list to its view in a
 * coroutine on the lifecycle scope. The suspend methods forward add, remove and invalidate to the
 * lines view only, after waiting for the map and its style.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations.RenderAnnotationsView
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.lines.RenderLinesView
import pl.norririo.library.trailNetwork.TrailNetwork
import pl.norririo.library.trailNetwork.model.TrailAnnotation
import pl.norririo.library.trailNetwork.model.renderLine.RenderLine
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.mapbox_engine.waitForStyle

internal class MapboxTrailSegmentRenderer(
    val mapView: MapboxView,
    val context: Context,
    val scope: LifecycleCoroutineScope,
) {
    private val renderLinesView = RenderLinesView("trail_network")
    private val renderAnnotationsView = RenderAnnotationsView(mapView, context, scope)

    /**
     * Read once, when the renderer is constructed.
     */
    val mostElevatedLayerName: String = renderLinesView.mostElevatedLayerName

    /**
     * A null network passes empty lists to both views.
     */
    fun render(trailNetwork: TrailNetwork?) {
        renderSegments(trailNetwork?.getRenderLines() ?: emptyList())
        renderAnnotations(
            trailNetwork
                ?.segments
                ?.mapNotNull { it.annotation }
                ?: emptyList()
        )
    }

    private fun renderAnnotations(annotations: List<TrailAnnotation>) {
        // launchWhenCreated holds the block until the lifecycle is at least CREATED. Each render
        // call starts its own coroutine.
        scope.launchWhenCreated {
            renderAnnotationsView.render(annotations)
        }
    }

    private fun renderSegments(segments: List<RenderLine>) {
        scope.launchWhenCreated {
            // The lines need the loaded style, so this waits for the map and then for its style
            // before drawing.
            renderLinesView.render(
                mapView.waitForMapboxMap().waitForStyle(),
                segments
            )
        }
    }

    /**
     * Runs in the caller's coroutine rather than the lifecycle scope, and it does not touch
     * annotations.
     */
    suspend fun addOrInvalidate() {
        renderLinesView.addOrInvalidate(
            mapView.waitForMapboxMap().waitForStyle()
        )
    }

    suspend fun removeFromMap() {
        renderLinesView.removeFromMap(
            mapView.waitForMapboxMap().waitForStyle()
        )
    }

    suspend fun invalidate() {
        renderLinesView.invalidate(
            mapView.waitForMapboxMap().waitForStyle()
        )
    }
}
