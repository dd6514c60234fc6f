/*
 * Reads guide categories: the hierarchy, optionally by type and public only; one child or parent
 * by id; or the child categories of an item.
 */
package pl.norririo.treespot.guideCommon.category.repository

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.item.ItemId

interface CategoryRepository {
    suspend fun getCategories(type: CategoryType? = null, onlyPublic: Boolean = true): CategoryHierarchy

    suspend fun getChildCategoryById(id: Int): Category.Child

    /**
     * Only the parent lookup can return null.
     */
    suspend fun getParentCategoryById(id: Int): Category.Parent?

    suspend fun getCategoriesOf(id: ItemId, onlyPublic: Boolean = true): List<Category.Child>
}
