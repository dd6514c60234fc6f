/*
 * What recommended events need from their host: opening one event, or all.
 */
package pl.norririo.treespot.componentEvent.recommended

import pl.norririo.treespot.guideCommon.item.ItemId

interface RecommendedEventsPort {
    fun startEventDetail(itemId: ItemId)
    fun openEvents()
}
