/*
 * Creates view holders for an expandable category list with plain row layouts. It uses the same
 * holder classes and the same CheckableCategoryChild child type as the checkable manager.
 */
package pl.norririo.treespot.componentCategories.viewHolder.noncheckable

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.treespot.componentCategories.R
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.CategoryChildViewHolder
import pl.norririo.treespot.componentCategories.viewHolder.CategoryParentViewHolder
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

// Category rows without check boxes, for the category screen, where a tap opens the category.
class CategoryHierarchyViewHolderManager(layoutInflater: LayoutInflater) :
    ExpandableViewHolderManager<CategoryHierarchyViewParent, CheckableCategoryChild>(layoutInflater) {

    /**
     * Every parent row gets the same layout whatever the view type. The parent supplies only
     * layout params, and the recycler view attaches the row.
     */
    override fun createParentViewHolder(viewType: Int, parent: ViewGroup) =
        CategoryParentViewHolder(layoutInflater.inflate(R.layout.row_category_parent, parent, false))

    /**
     * The children are likewise inflated unattached, with one layout for every type.
     */
    override fun createChildViewHolder(viewType: Int, parent: ViewGroup) =
        CategoryChildViewHolder(layoutInflater.inflate(R.layout.row_category_child, parent, false))
}
