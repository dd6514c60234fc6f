/*
 * Serializable legend entry whose image path is read from the JSON key img.
 */
package pl.norririo.componentMainMap.features.map.legend

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.baseEntity.IdentifiableEntity

@Serializable
class LegendItemDto(val label: String,  @SerialName("img") val imageUrlPart: String): IdentifiableEntity {
    /**
     * Identity is the label alone; an entity of any other type gives a null label and so compares
     * as not equal.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return label == (other as? LegendItemDto)?.label
    }
}
