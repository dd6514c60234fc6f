/*
 * Filtering events form a closed set whose only case is Confirmed.
 */
package pl.norririo.treespot.guideModel.modifier

sealed class FilteringEvent {
    object Confirmed: FilteringEvent()
}
