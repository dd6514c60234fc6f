/*
 * Supplies a factory that Koin can call with a scope and parameters, and each call builds a new
 * FavouritesViewModel.
 */
package pl.norririo.treespot.componentFavourites

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.componentFavourites.model.FavouritesViewModel
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

internal object FavouritesModuleInvokeClosure1x1 : (Scope, ParametersHolder) -> FavouritesViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FavouritesViewModel {
        // Repositories are resolved from the calling scope in the constructor's positional order
        // (place, trip, event, favourites), and Koin's get throws if any one of them is not
        // registered.
        return FavouritesViewModel(
            scope.get<AppPlaceRepository>(),
            scope.get<AppTripRepository>(),
            scope.get<AppEventRepository>(),
            scope.get<FavouritesRepository>(),
        )
    }
}
