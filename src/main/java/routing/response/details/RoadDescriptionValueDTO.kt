/*
 * Serializable value holding a key, a name, an int array of indexes and a color, which is written
 * through a hex color serializer.
 */
package routing.response.details

import kotlinx.serialization.Serializable
import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.presentationUtils.color.serializer.HexColorSerializer

@Serializable
data class RoadDescriptionValueDTO (
    val key: String,
    val name: String,
    val indexes: IntArray,
    @Serializable(with = HexColorSerializer::class)
    val color: Color,
) {
    /**
     * For name A and indexes [3, 5], this gives "A on 3, 5", since joinToString separates with ",
     * " by default.
     */
    override fun toString(): String = "$name on ${indexes.joinToString()}"
}
