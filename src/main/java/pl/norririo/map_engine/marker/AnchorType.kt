/*
 * The anchor kind that Marker and MarkerCreateInfo both carry.
 */
package pl.norririo.map_engine.marker

enum class AnchorType {
    ANCHORED, CENTERED
}
