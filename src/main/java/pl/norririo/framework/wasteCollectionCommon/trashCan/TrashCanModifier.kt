/*
 * Parcelable modifiers that each turn a list of trash cans into a new list, either filtering by a
 * name query or sorting by name or by distance from a point. The handler keeps one modifier per
 * type and applies them by ascending weight.
 */
package pl.norririo.framework.wasteCollectionCommon.trashCan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.treespotCommon.filter.NameQueryFilter

/**
 * Weight defaults to 1 and sets the order of application. Type groups modifiers so that a newer
 * one replaces an older one of the same type.
 */
sealed class TrashCanModifier(
    val weight: Int = 1,
    val type: Int
) : Parcelable {

    abstract fun handle(list: List<TrashCan>): List<TrashCan>

    @Parcelize
    data class Name(val name: String) : TrashCanModifier(type = 1) {
        override fun handle(list: List<TrashCan>): List<TrashCan> {
            // An empty query returns the input list unchanged.
            return if (name.isEmpty().not()) {
                NameQueryFilter(name).filter(list)
            } else {
                list
            }
        }
    }

    /**
     * Both sorts share type 2, so a name sort and a location sort replace each other.
     */
    sealed class Sort : TrashCanModifier(2, 2) {
        @Parcelize
        data class Name(val asc: Boolean) : Sort() {
            override fun handle(list: List<TrashCan>): List<TrashCan> {
                return if (asc) list.sortedBy { it.name } else list.sortedByDescending { it.name }
            }
        }

        @Parcelize
        data class UserLocation(val latLngAlt: @RawValue LatLngAlt) : Sort() {
            override fun handle(list: List<TrashCan>): List<TrashCan> {
                // Orders nearest first, and recomputes both distances on every comparison.
                return list.sortedWith { item1, item2 ->
                    val distanceToCurrent1 = item1.position.distanceToPoint(latLngAlt)
                    val distanceToCurrent2 = item2.position.distanceToPoint(latLngAlt)
                    distanceToCurrent1.compareTo(distanceToCurrent2)
                }
            }
        }
    }
}
