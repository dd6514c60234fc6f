/*
 * Loads category hierarchies from the repository and keeps them as lists of view parents for the
 * lifetime of the view model. Each getter fills its own CompletableDeferred on its first call, and
 * later calls await the stored list. The two caches are independent, so the full list and the
 * single-hierarchy list each cause one repository load. The single variant keeps only the first
 * category of a Double hierarchy.
 */
package pl.norririo.treespot.componentCategories.screen

import kotlinx.coroutines.CompletableDeferred
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository

class CategoryListViewModel(private val categoryRepository: CategoryRepository) :
    BaseCoroutineViewModel() {

    private val categories: CompletableDeferred<List<CategoryHierarchyViewParent>> =
        CompletableDeferred()
    private val singleCategoryCategories: CompletableDeferred<List<CategoryHierarchyViewParent>> =
        CompletableDeferred()

    /**
     * Once the deferred is completed, a later categoryType argument has no effect on the result.
     * If two calls run before completion, both query the repository, but complete keeps only the
     * first list.
     */
    suspend fun getCategories(categoryType: CategoryType): List<CategoryHierarchyViewParent> {
        if (!categories.isCompleted) {
            val categoryHierarchy = categoryRepository.getCategories(categoryType)
            val categoryHierarchyViewParents = categoryHierarchy.toViewParents()
            categories.complete(categoryHierarchyViewParents)
        }
        // This await returns at once, because the deferred was completed above or by an earlier
        // call.
        return categories.await()
    }

    suspend fun getSingleCategoryCategories(categoryType: CategoryType): List<CategoryHierarchyViewParent> {
        if (!singleCategoryCategories.isCompleted) {
            val categoryHierarchy = categoryRepository.getCategories(categoryType)
            val categoryHierarchyViewParents = categoryHierarchy.createSingleHierarchy().toViewParents()
            singleCategoryCategories.complete(categoryHierarchyViewParents)
        }
        return singleCategoryCategories.await()
    }

    /**
     * A Double hierarchy becomes a Single built from its first category, and first() throws if
     * that collection is empty. A Single hierarchy is returned unchanged.
     */
    private fun CategoryHierarchy.createSingleHierarchy() =
        when (this) {
            is CategoryHierarchy.Double -> CategoryHierarchy.Single(categories.first())
            is CategoryHierarchy.Single -> this
        }

    private suspend fun CategoryHierarchy.toViewParents(): List<CategoryHierarchyViewParent> =
        CategoryHierarchyViewParent.from(this, emptyList())

}
