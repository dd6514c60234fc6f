/*
 * Models the three kinds of legend row (section heading, icon item and divider), each with an id
 * check and a view type number that LegendListRowViewHolderManager reads.
 */
package pl.norririo.componentMainMap.features.map.legend.view

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.presentationUtils.photo.Photo

sealed class LegendListRow : IdentifiableEntity {

    data class SectionName(
        val name: String
    ) : LegendListRow() {

        override fun equalsById(other: IdentifiableEntity): Boolean {
            return other is SectionName && this.name == other.name
        }

        companion object {
            val typeNumber = 1
        }
    }

    data class Item(
        val name: String,
        val icon: Photo
    ) : LegendListRow() {

        override fun equalsById(other: IdentifiableEntity): Boolean {
            // Identity is the name alone, so two Items with the same name but different icons
            // count as the same row.
            return other is Item && this.name == other.name
        }

        companion object {
            val typeNumber = 0
        }
    }

    object SectionDivider : LegendListRow() {

        override fun equalsById(other: IdentifiableEntity): Boolean {
            return other is SectionDivider
        }

        val typeNumber = 2
    }
}
