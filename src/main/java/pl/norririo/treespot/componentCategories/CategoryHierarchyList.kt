/*
 * A RecyclerView that shows expandable category parents with checkable children through a
 * CategoryAdapter. initialize must run first: every other member reads the lateinit adapter and
 * would throw before it is set. Check queries, selection gathering and bulk check or uncheck all
 * walk the adapter's parentList, and the bulk operations then redraw every row. Clicks go through
 * the adapter's single listener slot, so addOnClickListener replaces the toggle behaviour
 * installed by initialize.
 */
package pl.norririo.treespot.componentCategories

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.treespot.componentCategories.adapter.CategoryAdapter
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

class CategoryHierarchyList(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    protected lateinit var itemAdapter: CategoryAdapter

    fun initialize(
        viewHolderManager: ExpandableViewHolderManager<CategoryHierarchyViewParent, CheckableCategoryChild>,
    ) {
        itemAdapter = CategoryAdapter(mutableListOf(), viewHolderManager)
        layoutManager = LinearLayoutManager(context)
        adapter = itemAdapter
        // Clicking a category toggles the matching parent and redraws it
        itemAdapter.onCategoryClickListener = {
            val clickedPosition = itemAdapter.parentList.indexOfFirst { parent -> parent.parentCategory == it }
            if (clickedPosition != -1) {
                itemAdapter.parentList[clickedPosition].toggle()
                itemAdapter.notifyParentChanged(clickedPosition)
            }
        }
    }

    val isAnyChecked: Boolean
        get() = itemAdapter.parentList.any {
            it.isChecked()
        }

    /**
     * For an empty parent list this is true while isAnyChecked is false.
     */
    val isAllChecked: Boolean
        get() = itemAdapter.parentList.all {
            it.isChecked()
        }

    fun expandAll() {
        itemAdapter.expandAllParents()
    }

    fun collapseAll() {
        itemAdapter.collapseAllParents()
    }

    fun renderCategories(categories: List<CategoryHierarchyViewParent>) {
        // toMutableList hands the adapter its own copy, so later changes to the caller's list are
        // not seen.
        itemAdapter.setParentList(categories.toMutableList(), false)
    }

    fun gatherSelected(): List<Category.Child> {
        // Selected children are concatenated in parent order.
        return itemAdapter.parentList.flatMap { it.gatherSelected() }
    }

    fun clearCheckboxs() {
        itemAdapter.parentList.forEach {
            it.uncheckAll()
        }
        // The checks change only the model, so every row is redrawn to bring the checkboxes in
        // line.
        refresh()
    }

    fun pickCheckboxs() {
        itemAdapter.parentList.forEach {
            it.checkAll()
        }
        refresh()
    }

    fun refresh() {
        itemAdapter.notifyDataSetChanged()
    }

    fun addOnClickListener(listener: (Category) -> Unit) {
        itemAdapter.onCategoryClickListener = { listener(it) }
    }

}
