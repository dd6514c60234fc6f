/*
 * Builds a CategoryHierarchy from a flat list of ItemCategory rows, where parentId 0 marks a
 * top-level row. The hierarchy getter picks Single when no row has a parent, wrapping the result
 * of childCategories in a placeholder parent; otherwise it returns Double with one Parent per
 * top-level row. Both getters recompute from the list on every access.
 */
package pl.norririo.treespot.guideRepository.category

import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy

// The hierarchy of the categories read: top categories with children are parents; when none has children, one parent holds them all.
internal class Categories(private val categories: List<ItemCategory>) {

    /**
     * Top-level rows are those with parentId 0; only the Double branch uses them.
     */
    private val parents = categories.filter { it.parentId == 0 }

    private fun ItemCategory.toChild() = Category.Child(id, name, type, parentId)

    val hierarchy: CategoryHierarchy
        get() = if (categories.none { it.parentId != 0 }) {
            // Here every row is top-level, so childCategories keeps each row whose id no row
            // points to. For example, rows with ids 3 and 5 become two children of the placeholder
            // parent, which has id 0, an empty name and the ERROR type.
            CategoryHierarchy.Single(Category.Parent(0, "", CategoryType.ERROR, childCategories))
        } else {
            // A top-level row with no children still becomes a parent, with an empty child list.
            CategoryHierarchy.Double(parents.map { parent ->
                Category.Parent(parent.id, parent.name, parent.type, categories.filter { it.parentId == parent.id }.map { it.toChild() })
            })
        }

    /**
     * Keeps rows that have a parent, plus top-level rows that no row points to. For example, rows
     * 1 (top), 2 (parent 1) and 3 (top) give children 2 and 3.
     */
    val childCategories: List<Category.Child>
        get() = categories.filter { it.parentId != 0 || categories.none { other -> other.parentId == it.id } }.map { it.toChild() }
}
