/*
 * Binds the header row of a category group, with its name, photo and a checkbox. The checkbox is
 * checked when the parent or any child is checked, and marked selected only when every child is
 * checked and there is at least one. Toggling it sets every child to the new state and refreshes
 * this parent row. The listener is cleared before the state is restored and attached again last,
 * so restoring the state does not trigger setIsCheckedForAll.
 */
package pl.norririo.treespot.componentCategories.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.treespot.componentCategories.R
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

class CategoryParentViewHolder(itemView: View) :
    BaseParentViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild>(itemView) {
    var itemAdapter: BaseExpandableRecyclerAdapter<CategoryHierarchyViewParent, CheckableCategoryChild>? = null

    override fun bind(position: Int, parent: CategoryHierarchyViewParent) {
        val parentCategory = parent.parentCategory
        itemView.findViewById<TextView>(R.id.category_parent_name).text =
            parentCategory.name
        itemView.findViewById<AppCompatCheckBox>(R.id.category_parent_checkbox)
            ?.setOnCheckedChangeListener(null)
        itemView.findViewById<AppCompatCheckBox>(R.id.category_parent_checkbox)
            ?.contentDescription = itemView.context
            .getString(R.string.category) + " " + parentCategory.name
        // The category_all drawable is used both as the placeholder and as the error fallback.
        parent.photo
            .load(itemView.findViewById<ImageView>(R.id.category_parent_icon))
            .errorRes(R.drawable.category_all)
            .addPlaceholder(R.drawable.category_all)
            .loadInto(itemView.findViewById<ImageView>(R.id.category_parent_icon))
        // Checked covers partial selection too: one of three children checked still shows checked.
        itemView.findViewById<AppCompatCheckBox>(R.id.category_parent_checkbox)
            ?.apply { isChecked = parent.anyChildrenChecked || parent.isChecked() }
        // The hasAnyChildren term keeps a group with no children from being marked selected.
        itemView.findViewById<AppCompatCheckBox>(R.id.category_parent_checkbox)
            ?.apply { isSelected = parent.allChildrenChecked && parent.hasAnyChildren }
        itemView.findViewById<AppCompatCheckBox>(R.id.category_parent_checkbox)
            ?.setOnCheckedChangeListener { _, isChecked ->
                parent.setIsCheckedForAll(isChecked)

                // Uses the position captured when this bind ran.
                itemAdapter?.notifyParentChanged(position)
            }
    }
}
