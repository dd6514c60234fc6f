package pl.norririo.treespot.guideCommon.category.checkable

import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy

// A category row of a filter or category screen that can be checked; in a one-level hierarchy each category
// stands as a parent without children.
class CheckableCategoryParent(
    val parent: Category,
    val children: List<CheckableCategoryChild>,
    var isChecked: Boolean
) {
    // The checked categories: the parent itself when it has no children, else its checked children
    fun gatherSelected(): List<Category.Child> =
        if (children.isEmpty()) listOfNotNull((parent as? Category.Child)?.takeIf { isChecked })
        else children.filter { it.isChecked }.map { it.child }

    companion object {
        fun from(hierarchy: CategoryHierarchy, selectedCategories: List<Category.Child>): List<CheckableCategoryParent> {
            val selectedIds = selectedCategories.map { it.id }.toSet()
            return when (hierarchy) {
                is CategoryHierarchy.Single -> hierarchy.parent.children.map { child ->
                    CheckableCategoryParent(child, emptyList(), child.id in selectedIds)
                }
                is CategoryHierarchy.Double -> hierarchy.categories.map { parent ->
                    val children = parent.children.map { CheckableCategoryChild(it, it.id in selectedIds) }
                    CheckableCategoryParent(parent, children, children.isNotEmpty() && children.all { it.isChecked })
                }
            }
        }
    }
}
