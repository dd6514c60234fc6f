/*
 * Assembles a PlaceDetailViewModel for Koin from three dependencies resolved in the scope: the
 * place detail repository, favourites and events.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceDetailRepository
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

internal object GuideModuleInvokeClosure1x6 : (Scope, ParametersHolder) -> PlaceDetailViewModel {
    /**
     * Every dependency is requested by explicit type, so each needs its own definition visible
     * from this scope. If any one is missing, Koin throws and no view model is created. The
     * parameters holder is not read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlaceDetailViewModel =
        PlaceDetailViewModel(
            appPlaceRepository = scope.get<AppPlaceDetailRepository>(),
            favouritesRepository = scope.get<FavouritesRepository>(),
            appEventRepository = scope.get<AppEventRepository>()
        )
}
