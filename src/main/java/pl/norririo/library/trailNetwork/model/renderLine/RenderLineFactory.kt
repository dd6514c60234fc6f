/*
 * Contract for turning trail segments into a flat list of render lines.
 */
package pl.norririo.library.trailNetwork.model.renderLine

import pl.norririo.library.trailNetwork.model.TrailSegment

interface RenderLineFactory {
    fun create(segments: List<TrailSegment>): List<RenderLine>
}
