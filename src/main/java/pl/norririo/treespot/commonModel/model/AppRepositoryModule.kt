/*
 * Declares the Koin wiring for the app's repository layer: seven repository implementations, each
 * registered as a singleton and exposed under its repository interface. Each implementation takes
 * one constructor argument that Koin resolves with get() from the same container, so that
 * dependency must be registered as well.
 */
package pl.norririo.treespot.commonModel.model

import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleDetailRepositoryImpl
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepositoryImpl
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepositoryImpl
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceDetailRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceDetailRepositoryImpl
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepositoryImpl
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripDetailRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripDetailRepositoryImpl
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepositoryImpl

object AppRepositoryModule {

    /**
     * Built once, when the object is first accessed. single creates each implementation on first
     * request and then reuses it, and bind lets consumers ask for the interface rather than the
     * Impl class.
     */
    private val module = module {
        single { AppPlaceRepositoryImpl(get()) } bind AppPlaceRepository::class
        single { AppEventRepositoryImpl(get()) } bind AppEventRepository::class
        single { AppArticleRepositoryImpl(get()) } bind AppArticleRepository::class
        single { AppTripRepositoryImpl(get()) } bind AppTripRepository::class
        single { AppArticleDetailRepositoryImpl(get()) } bind AppArticleDetailRepository::class
        single { AppPlaceDetailRepositoryImpl(get()) } bind AppPlaceDetailRepository::class
        single { AppTripDetailRepositoryImpl(get()) } bind AppTripDetailRepository::class
    }

    /**
     * Calling AppRepositoryModule() returns this same module instance every time.
     */
    operator fun invoke() = module
}
