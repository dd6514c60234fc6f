/*
 * What is needed to create a marker: the marker, its size, anchor type, tag and options.
 */
package pl.norririo.map_engine.marker

class MarkerCreateInfo<MarkerType, Icon>(
    val marker: MarkerType,
    val height: Int,
    val width: Int,
    val anchorType: AnchorType,
    val tag: Any?,
    val options: MarkerOptions<Icon>,
)
