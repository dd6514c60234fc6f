/*
 * Defines parcelable steps that reshape a waste type list: a name sort, ascending or descending,
 * and a name-query filter. Each step has a type, where a later modifier replaces an earlier one of
 * the same type, and a weight that sets the order, so the filter (weight 1) runs before the sort
 * (weight 2).
 */
package pl.norririo.framework.wasteCollectionCommon.wasteType

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.norririo.treespot.treespotCommon.filter.NameQueryFilter

sealed class WasteTypeModifier(val weight: Int = 1, val type: Int) : Parcelable {
    abstract fun handle(list: List<WasteType>): List<WasteType>
    sealed class Sort : WasteTypeModifier(2, 2) {
        @Parcelize
        data class Name(val asc: Boolean) : Sort() {
            override fun handle(list: List<WasteType>): List<WasteType> {
                return if(asc){
                    list.sortedBy { it.name }
                }
                else{
                    list.sortedByDescending { it.name }
                }
            }
        }
    }

    @Parcelize
    data class Name(val name: String) : WasteTypeModifier(type = 1) {
        override fun handle(list: List<WasteType>): List<WasteType> {
            // An empty query returns the list unchanged instead of running it through the filter.
            return if (name.isEmpty())
                list
            else
                NameQueryFilter(name).filter(list)
        }
    }
}
