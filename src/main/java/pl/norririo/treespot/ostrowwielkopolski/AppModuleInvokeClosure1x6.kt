/*
 * Koin definition lambda that builds a SearchEngine. It registers four search sources on a
 * SearchRepositoryAssembler, each with its own NumberLimit, and then calls create().
 */
package pl.norririo.treespot.ostrowwielkopolski

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.screenSearch.ScreenSearchSource
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.search.source.ArticleSearchSource
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideCommon.search.source.TripSearchSource
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

internal object AppModuleInvokeClosure1x6 : (Scope, ParametersHolder) -> SearchEngine {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SearchEngine {
        // Places, articles and trips each get NumberLimit.of(3), and screens get
        // NumberLimit.of(5). The place, article and trip sources take their repositories from the
        // scope, so each repository needs a Koin definition or get throws. The screen source needs
        // no repository. Article results use AppConstants.noPhoto as their image URL. create()
        // must come last, because it turns the configured assembler into the engine that is
        // returned.
        return SearchRepositoryAssembler()
            .withSource(
                PlaceSearchSource.Factory(
                    placeRepository = scope.get<PlaceRepository>()
                ),
                NumberLimit.of(3)
            )
            .withSource(
                ArticleSearchSource.Factory(
                    articleRepository = scope.get<ArticleRepository>(),
                    articleImageUrl = AppConstants.noPhoto
                ),
                NumberLimit.of(3)
            )
            .withSource(
                TripSearchSource.Factory(
                    tripRepository = scope.get<TripRepository>()
                ),
                NumberLimit.of(3)
            )
            .withSource(
                ScreenSearchSource.Factory(),
                NumberLimit.of(5)
            )
            .create()
    }
}
