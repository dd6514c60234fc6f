/*
 * Wraps a CheckableCategoryParent as a parent row of an expandable RecyclerView, exposing its
 * category, its icon photo and its checked state. Checked flags live in the wrapped parent and its
 * children. The getters here read them again on each call, and the setters write straight through
 * to them. The companion turns a hierarchy and a selection into one view parent per checkable
 * parent.
 */
package pl.norririo.treespot.componentCategories.viewEntity

import com.bignerdranch.expandablerecyclerview.model.Parent
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryParent

class CategoryHierarchyViewParent(
    private val checkableCategoryParent: CheckableCategoryParent,
    val photo: Photo = checkableCategoryParent.parent.getIconPhoto(ImageSize.LARGE)
) :
    Parent<CheckableCategoryChild> {

    val parentCategory: Category = checkableCategoryParent.parent
    /**
     * This value is computed once at construction, unlike the getters below, which read the
     * children again on every access.
     */
    val hasAnyChildren = checkableCategoryParent.children.isNotEmpty()
    /**
     * With no children, allChildrenChecked and noneChildrenChecked are both true, and
     * anyChildrenChecked is false.
     */
    val allChildrenChecked get() = checkableCategoryParent.children.all { it.isChecked }
    val noneChildrenChecked get() = checkableCategoryParent.children.none { it.isChecked }
    val anyChildrenChecked get() = checkableCategoryParent.children.any { it.isChecked }

    fun gatherSelected() = checkableCategoryParent.gatherSelected()

    fun isChecked() = checkableCategoryParent.isChecked

    fun setChecked(value: Boolean) {
        checkableCategoryParent.isChecked = value
    }

    /**
     * Returns a new mutable list each time, so changes to the list itself leave the wrapped
     * children unchanged. The child objects are still shared.
     */
    override fun getChildList(): MutableList<CheckableCategoryChild> =
        checkableCategoryParent.children.toMutableList()

    fun checkAll() = setIsCheckedForAll(true)

    fun uncheckAll() = setIsCheckedForAll(false)

    /**
     * Sets the parent and every child to the same state, whereas toggle changes only the parent's
     * flag.
     */
    fun setIsCheckedForAll(newState: Boolean) {
        checkableCategoryParent.isChecked = newState
        checkableCategoryParent.children.forEach {
            it.isChecked = newState
        }
    }

    fun toggle() {
        setChecked(!isChecked())
    }

    /**
     * Every parent row starts expanded when the list is first shown.
     */
    override fun isInitiallyExpanded(): Boolean = true

    companion object {
        /**
         * Maps each CheckableCategoryParent built from the hierarchy and selection to one view
         * parent, in the same order.
         */
        fun from(
            hierarchy: CategoryHierarchy,
            selectedCategories: List<Category.Child> = emptyList()
        ): List<CategoryHierarchyViewParent> =
            CheckableCategoryParent.from(hierarchy, selectedCategories).map(::from)

        fun from(checkableCategoryParent: CheckableCategoryParent) =
            CategoryHierarchyViewParent(checkableCategoryParent)
    }
}
