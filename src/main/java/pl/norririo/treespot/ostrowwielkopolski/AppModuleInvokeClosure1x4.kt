/*
 * Koin definition lambda that builds a HomeViewModel from an article repository, a named search
 * engine, a smog provider and the CoroutinePermissions instance.
 */
package pl.norririo.treespot.ostrowwielkopolski

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.ostrowwielkopolski.ui.home.HomeViewModel
import pl.norririo.treespot.smog.provider.SmogProvider

internal object AppModuleInvokeClosure1x4 : (Scope, ParametersHolder) -> HomeViewModel {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HomeViewModel {
        // The SearchEngine must be registered under the "home" qualifier. Koin's get throws for
        // any missing definition, so creation fails.
        return HomeViewModel(
            articleRepository = scope.get<AppArticleRepository>(),
            searchEngine = scope.get<SearchEngine>(qualifier = named("home")),
            smogProvider = scope.get<SmogProvider>(),
            permissions = CoroutinePermissions.instance
        )
    }
}
