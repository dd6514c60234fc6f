/*
 * Filter bar for lists that shows the current category choice and passes clicks on its open button
 * to a callback the caller sets. Callers assign onOpenFilterClick and call bind with a
 * SelectedCategory. bind hands off to one of three private binders, and each binder sets the title
 * text and the icon.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.databinding.ViewFilterListBinding

class ListFilterView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val viewBinding = ViewFilterListBinding.inflate(context.layoutInflater, this)
    /**
     * Read at click time, so it can be set or replaced after construction; while it is null,
     * clicks do nothing.
     */
    var onOpenFilterClick: (() -> Unit)? = null

    init {
        viewBinding.listFilterOpenButton onClick {
            onOpenFilterClick?.invoke()
        }
    }

    /**
     * None means no category is chosen, Concrete means exactly one with its name and photo, and
     * Many means several.
     */
    sealed class SelectedCategory {
        object None : SelectedCategory()
        class Concrete(val categoryName: String, val categoryPhoto: Photo) :
            SelectedCategory()

        object Many : SelectedCategory()
    }

    fun bind(selectedCategory: SelectedCategory) {
        when (selectedCategory) {
            SelectedCategory.Many -> bindManyCategoriesPicked()
            SelectedCategory.None -> bindNoneCategoryPicked()
            is SelectedCategory.Concrete -> bindCategory(
                selectedCategory.categoryName,
                selectedCategory.categoryPhoto
            )
        }
    }

    private fun bindManyCategoriesPicked() {
        // Shown explicitly because an earlier Concrete bind with an invalid photo may have hidden
        // it; bindNoneCategoryPicked does the same.
        viewBinding.listFilterCategoryIcon.showView()
        viewBinding.listFilterCategoryTitle.text =
            context.getString(R.string.several_categories)
        viewBinding.listFilterCategoryIcon.setImageResource(R.drawable.ic_all_category)
    }

    private fun bindCategory(categoryName: String, categoryPhoto: Photo) {
        viewBinding.listFilterCategoryTitle.text = categoryName
        // An invalid photo hides the icon instead of loading it; binding None or Many later shows
        // it again.
        if (categoryPhoto.isValid) {
            categoryPhoto.load(viewBinding.listFilterCategoryIcon).loadInto(viewBinding.listFilterCategoryIcon)
            viewBinding.listFilterCategoryIcon.showView()
        } else viewBinding.listFilterCategoryIcon.hideView()
    }

    private fun bindNoneCategoryPicked() {
        viewBinding.listFilterCategoryIcon.showView()
        viewBinding.listFilterCategoryTitle.setText(R.string.any_category)
        viewBinding.listFilterCategoryIcon.setImageResource(R.drawable.ic_all_category)
    }
}
