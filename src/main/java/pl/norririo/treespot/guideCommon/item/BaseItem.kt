/*
 * Common contract of guide items: an id, a category id, a name and photos from the inherited
 * interfaces, a search text that defaults to the name, and parameter lookup handed to a
 * repository.
 */
package pl.norririo.treespot.guideCommon.item

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

interface BaseItem : IdentifiableEntity, Named, Photographed {
    val id: ItemId
    val categoryId: Int

    // The text the global search matches and shows.
    val queryKey: String
        get() = name.orEmpty()

    suspend fun getParameters(repository: ParameterRepository): List<ParameterValue> =
        repository.getValuesForItem(id)
}
