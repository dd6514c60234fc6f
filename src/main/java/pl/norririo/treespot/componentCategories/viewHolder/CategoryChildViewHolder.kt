/*
 * Binds one child row of an expandable category list, showing the subcategory's icon, name and a
 * checkbox that mirrors the child's checked flag. A checkbox change writes the new state into the
 * child and updates the parent's own flag when all or none of its children are checked. It then
 * refreshes the parent row through itemAdapter if the parent's aggregate state moved. A tap
 * anywhere on the row toggles the checkbox, which runs the same listener, then calls the optional
 * onClick.
 */
package pl.norririo.treespot.componentCategories.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentCategories.R
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

class CategoryChildViewHolder(
    itemView: View,
    val onClick: (() -> Unit)? = null
) : BaseChildViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild>(itemView) {
    /**
     * Set by the owner; while it is null, parent rows are never refreshed after a child changes.
     */
    var itemAdapter: BaseExpandableRecyclerAdapter<CategoryHierarchyViewParent, CheckableCategoryChild>? = null

    override fun bind(
        parentPosition: Int,
        childPosition: Int,
        parent: CategoryHierarchyViewParent,
        child: CheckableCategoryChild
    ) {
        val subcategory: Category.Child = child.child
        subcategory.getIconPhoto(ImageSize.MEDIUM).load(itemView)
            .loadInto(itemView.findViewById<ImageView>(R.id.category_child_icon))
        itemView.findViewById<TextView>(R.id.category_child_name).text = subcategory.name
        val checkBox = itemView.findViewById<AppCompatCheckBox>(R.id.category_child_checkbox)
        checkBox?.apply {
            // The old listener is removed before isChecked is restored, so a recycled row's
            // listener from a previous bind does not fire.
            setOnCheckedChangeListener(null)
            isChecked = child.isChecked
            contentDescription = itemView.context
                .getString(R.string.subcategory) + " " + subcategory.name
            setOnCheckedChangeListener { _, isChecked ->
                val parentAllChildrenChecked = parent.allChildrenChecked
                val parentAnyChildrenChecked = parent.anyChildrenChecked
                child.isChecked = isChecked
                // A partial selection leaves the parent's own flag untouched.
                if (parent.allChildrenChecked) parent.setChecked(true)
                if (parent.noneChildrenChecked) parent.setChecked(false)
                // Refresh the parent row only when its aggregated check state changed
                if (parent.allChildrenChecked != parentAllChildrenChecked ||
                    parent.anyChildrenChecked != parentAnyChildrenChecked
                ) {
                    itemAdapter?.notifyParentChanged(parentPosition)
                }
            }
        }

        itemView.onClick {
            // Flipping isChecked fires the listener above, so row taps and checkbox taps share one
            // update path.
            checkBox?.apply { isChecked = !isChecked }

            onClick?.invoke()
        }
    }
}
