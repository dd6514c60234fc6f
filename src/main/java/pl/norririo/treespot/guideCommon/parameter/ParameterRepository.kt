/*
 * Reads the parameter values stored for one item.
 */
package pl.norririo.treespot.guideCommon.parameter

import pl.norririo.treespot.guideCommon.item.ItemId

interface ParameterRepository {
    suspend fun getValuesForItem(itemId: ItemId): List<ParameterValue>
}
