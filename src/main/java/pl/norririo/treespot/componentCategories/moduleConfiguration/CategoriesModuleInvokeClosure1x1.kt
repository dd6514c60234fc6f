/*
 * Builds a CategoryListViewModel for Koin by resolving the CategoryRepository from the given
 * scope; the parameters holder is not read.
 */
package pl.norririo.treespot.componentCategories.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.componentCategories.screen.CategoryListViewModel
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository

internal object CategoriesModuleInvokeClosure1x1 : (Scope, ParametersHolder) -> CategoryListViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CategoryListViewModel {
        return CategoryListViewModel(scope.get<CategoryRepository>())
    }

}
