/*
 * Koin factory function that builds an EventDetailViewModel by resolving AppEventRepository and
 * FavouritesRepository from the given scope. The params argument is ignored, so parameters passed
 * at the call site do not change the result.
 */
package pl.norririo.treespot.componentEvent

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.componentEvent.detail.EventDetailViewModel
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

internal object EventsModuleInvokeClosure1x4 :
    (Scope, ParametersHolder) -> EventDetailViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): EventDetailViewModel =
        EventDetailViewModel(
            appEventRepository = scope.get<AppEventRepository>(),
            favouritesRepository = scope.get<FavouritesRepository>()
        )
}
