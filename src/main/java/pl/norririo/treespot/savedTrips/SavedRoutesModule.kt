/*
 * Koin module that builds a new SavedTripsViewModel for each request.
 */
package pl.norririo.treespot.savedTrips

import org.koin.core.module.Module
import org.koin.dsl.module

object SavedRoutesModule {
    operator fun invoke(): Module = module {
        factory { SavedTripsViewModel(get()) }
    }
}
