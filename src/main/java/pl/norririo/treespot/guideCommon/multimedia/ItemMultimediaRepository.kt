/*
 * Loads the multimedia of one item by its id.
 */
package pl.norririo.treespot.guideCommon.multimedia

import pl.norririo.treespot.guideCommon.item.ItemId

interface ItemMultimediaRepository {
    suspend fun get(itemId: ItemId): List<ItemMultimedia>
}
