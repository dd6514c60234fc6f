/*
 * An expandable adapter for category parents and checkable children that adds click reporting to
 * the base binding. Both bind overrides call super first and then attach a click handler that
 * forwards a Category to onCategoryClickListener. If the listener is null, clicks do nothing.
 * Childless parents and every child get a handler. Parents with children get none here.
 */
package pl.norririo.treespot.componentCategories.adapter

import android.view.View

import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

class CategoryAdapter(
    parentList: List<CategoryHierarchyViewParent>,
    viewHolderManager: ExpandableViewHolderManager<CategoryHierarchyViewParent, CheckableCategoryChild>
) : BaseExpandableRecyclerAdapter<CategoryHierarchyViewParent, CheckableCategoryChild>(
    parentList,
    viewHolderManager
) {

    /**
     * Read when a click happens, not at bind time, so replacing it also affects rows that are
     * already bound.
     */
    var onCategoryClickListener: ((Category) -> Unit)? = null

    override fun onBindParentViewHolder(
        parentViewHolder: BaseParentViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild>,
        parentPosition: Int,
        parent: CategoryHierarchyViewParent
    ) {
        super.onBindParentViewHolder(parentViewHolder, parentPosition, parent)

        // Parents without children are clickable as categories themselves
        if (parent.childList.isEmpty()) {
            parentViewHolder.itemView.onClick {
                // Reports the parent's own category, which CategoryHierarchyList matches back to
                // its parent by parentCategory.
                onCategoryClickListener?.invoke(parent.parentCategory)
            }
        }

    }

    override fun onBindChildViewHolder(
        childViewHolder: BaseChildViewHolder<in CategoryHierarchyViewParent, CheckableCategoryChild>,
        parentPosition: Int,
        childPosition: Int,
        child: CheckableCategoryChild
    ) {
        super.onBindChildViewHolder(childViewHolder, parentPosition, childPosition, child)

        childViewHolder.itemView.onClick {
            // Reports the wrapped category rather than the checkable wrapper.
            onCategoryClickListener?.invoke(child.child)
        }

    }

}
