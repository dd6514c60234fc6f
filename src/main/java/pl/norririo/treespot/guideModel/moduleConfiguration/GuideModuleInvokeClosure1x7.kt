/*
 * Builds an ArticleDetailViewModel for Koin around the article detail repository from the scope.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewModel

internal object GuideModuleInvokeClosure1x7 : (Scope, ParametersHolder) -> ArticleDetailViewModel {
    /**
     * Only AppArticleDetailRepository is looked up, by explicit type. The parameters holder is
     * ignored, so nothing about which article to show arrives through this factory.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleDetailViewModel =
        ArticleDetailViewModel(
            repository = scope.get<AppArticleDetailRepository>()
        )
}
