/*
 * Builds an ArticleListViewModel for Koin, resolving its single repository from the scope.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.guideModel.article.list.ArticleListViewModel

internal object GuideModuleInvokeClosure1x3 : (Scope, ParametersHolder) -> ArticleListViewModel {
    /**
     * The explicit AppArticleRepository type argument fixes which binding is looked up. Koin
     * throws if the scope has no such definition, and any passed parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleListViewModel =
        ArticleListViewModel(
            repository = scope.get<AppArticleRepository>()
        )
}
