/*
 * Koin module with one shared FavouritesRepository and the favourites view model built by its
 * named factory.
 */
package pl.norririo.treespot.componentFavourites

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.treespot.componentFavourites.model.FavouritesViewModel
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

fun FavouritesModule(): Module = module {
    single { FavouritesRepository() }
    viewModel<FavouritesViewModel>(definition = FavouritesModuleInvokeClosure1x1)
}
