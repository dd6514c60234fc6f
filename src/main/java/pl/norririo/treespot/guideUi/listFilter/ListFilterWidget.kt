/*
 * Keeps a ListFilterView in step with a LiveData of category modifiers: each value delivered to
 * the observer is mapped to one of three selection states and bound to the view.
 */
package pl.norririo.treespot.guideUi.listFilter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonUi.ListFilterView
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideModel.place.list.CategoriesModifiers

// Shows above a list the categories that its modifiers choose: none, the one, or several.
class ListFilterWidget(
    private val listFilterView: ListFilterView,
    private val availableFilters: LiveData<CategoriesModifiers>
) {
    fun startListening(owner: LifecycleOwner) {
        availableFilters.observeSkipNull(owner) { filters ->
            val categories = filters.categories
            listFilterView.bind(
                when (categories.size) {
                    0 -> ListFilterView.SelectedCategory.None
                    // With exactly one category, the view gets that category's name and its icon
                    // address at MEDIUM size; two or more show as Many with no names, so three
                    // categories yield Many.
                    1 -> ListFilterView.SelectedCategory.Concrete(
                        categories.single().name,
                        Photo.Url(UrlProvider.getCategoryIconUrl(categories.single().id, ImageSize.MEDIUM))
                    )
                    else -> ListFilterView.SelectedCategory.Many
                }
            )
        }
    }
}
