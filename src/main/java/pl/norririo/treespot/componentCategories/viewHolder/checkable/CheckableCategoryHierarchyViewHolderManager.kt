/*
 * Creates the view holders of an expandable category list. Parents and children each inflate a
 * checkable row layout, but they use the shared parent and child holder classes.
 */
package pl.norririo.treespot.componentCategories.viewHolder.checkable

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.treespot.componentCategories.R
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.CategoryChildViewHolder
import pl.norririo.treespot.componentCategories.viewHolder.CategoryParentViewHolder
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

// Category rows with check boxes, for the filter screens.
class CheckableCategoryHierarchyViewHolderManager(layoutInflater: LayoutInflater) :
    ExpandableViewHolderManager<CategoryHierarchyViewParent, CheckableCategoryChild>(layoutInflater) {

    /**
     * The view type is ignored, so every parent row gets the same layout. Inflating with attach
     * set to false leaves adding the row to the recycler view.
     */
    override fun createParentViewHolder(viewType: Int, parent: ViewGroup) =
        CategoryParentViewHolder(layoutInflater.inflate(R.layout.row_category_parent_checkable, parent, false))

    override fun createChildViewHolder(viewType: Int, parent: ViewGroup) =
        CategoryChildViewHolder(layoutInflater.inflate(R.layout.row_category_child_checkable, parent, false))
}
