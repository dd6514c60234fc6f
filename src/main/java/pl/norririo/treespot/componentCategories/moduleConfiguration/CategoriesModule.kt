/*
 * Koin module that registers the category list view model through the factory
 * CategoriesModuleInvokeClosure1x1.
 */
package pl.norririo.treespot.componentCategories.moduleConfiguration

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.treespot.componentCategories.screen.CategoryListViewModel

fun CategoriesModule(): Module = module {
    viewModel<CategoryListViewModel>(definition = CategoriesModuleInvokeClosure1x1)
}
