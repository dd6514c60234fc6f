/*
 * Koin module that registers one shared instance each of the saved-trip and route-information
 * repositories under their interfaces, with constructor arguments resolved by get().
 */
package pl.norririo.treespot.savedTripsRepository

import org.koin.dsl.bind
import org.koin.dsl.module

import pl.norririo.treespot.savedTripsRepository.routeInformation.AppRouteInformationRepository
import pl.norririo.treespot.savedTripsRepository.routeInformation.RouteInformationRepository

object SavedRoutesRepositoryModule {

    /**
     * The invoke operator lets callers write SavedRoutesRepositoryModule() to obtain the module.
     */
    operator fun invoke() = module {
        single {
            TripsRepositoryController(get())
        } bind SavedTripsRepository::class

        single {
            AppRouteInformationRepository(get(), get())
        } bind RouteInformationRepository::class
    }
}
