package pl.norririo.treespot.guideCommon.type

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId

// The kind of an item (place, event, trip, article), to open the right screen for an id.
interface GuideTypeRepository {
    suspend fun getType(itemId: ItemId): CategoryType
}
