/*
 * Declares one Koin module holding every guide repository as a singleton, each bound to the
 * interface the rest of the app asks for. Dependencies come through get(), so Koin resolves them
 * when a singleton is first created, not in the order the declarations appear. The database
 * loaders are built directly from TreespotDatabaseManager rather than resolved. invoke returns the
 * same module instance on every call.
 */
package pl.norririo.treespot.guideRepository

import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.guideCommon.article.repository.ArticleDetailRepository
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterStorage
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagRepository
import pl.norririo.treespot.guideCommon.settings.SettingsRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideRepository.category.CategoryBridgeRepository
import pl.norririo.treespot.guideRepository.item.ArticleBridgeRepository
import pl.norririo.treespot.guideRepository.item.ArticleDetailBridgeRepository
import pl.norririo.treespot.guideRepository.item.EventBridgeRepository
import pl.norririo.treespot.guideRepository.item.PlaceBridgeRepository
import pl.norririo.treespot.guideRepository.item.PlaceDetailBridgeRepository
import pl.norririo.treespot.guideRepository.item.TripBridgeRepository
import pl.norririo.treespot.guideRepository.item.TripDetailBridgeRepository
import pl.norririo.treespot.guideRepository.modifier.TreespotModifierRepresentationRepository
import pl.norririo.treespot.guideRepository.multimedia.ItemMultimediaBridgeRepository
import pl.norririo.treespot.guideRepository.parameter.CachedParameterStorage
import pl.norririo.treespot.guideRepository.parameter.ParameterBridgeRepository
import pl.norririo.treespot.guideRepository.segment.DatabaseStyledSegmentsRepository
import pl.norririo.treespot.guideRepository.segment.ids.SegmentIdRepository
import pl.norririo.treespot.guideRepository.segment.tag.DatabaseRouteSegmentTagRepository
import pl.norririo.treespot.guideRepository.settings.DatabaseSettingsRepository
import pl.norririo.treespot.guideRepository.type.DatabaseGuideTypeRepository

// The guide's repositories on the guide database, as the app's model and screens get them.
object AppNavRepositoryModule {

    private val module = module {
        single { PlaceBridgeRepository() } bind PlaceRepository::class
        single { EventBridgeRepository() } bind EventRepository::class
        single { TripBridgeRepository() } bind TripRepository::class
        single { ArticleBridgeRepository() } bind ArticleRepository::class
        single { ArticleDetailBridgeRepository() } bind ArticleDetailRepository::class
        single { CategoryBridgeRepository() } bind CategoryRepository::class
        single { ItemMultimediaBridgeRepository() } bind ItemMultimediaRepository::class
        // This singleton builds its own SimpleDatabaseLoader; the styled segments repository
        // builds another one.
        single { CachedParameterStorage(SimpleDatabaseLoader(TreespotDatabaseManager)) } bind ParameterStorage::class
        single { ParameterBridgeRepository(get()) } bind ParameterRepository::class
        // The four get() calls are resolved by the constructor's parameter types; each type needs
        // a definition in a loaded module, or Koin fails to create this singleton.
        single { PlaceDetailBridgeRepository(get(), get(), get(), get()) } bind PlaceDetailRepository::class
        single { DatabaseSettingsRepository() } bind SettingsRepository::class
        // Registered under its own class only, with no bind, so it can be looked up only as
        // SegmentIdRepository.
        single { SegmentIdRepository(get()) }
        single { TreespotModifierRepresentationRepository(get(), get()) } bind ModifierRepresentationRepository::class
        single { DatabaseGuideTypeRepository() } bind GuideTypeRepository::class
        single { DatabaseRouteSegmentTagRepository() } bind RouteSegmentTagRepository::class
        single { TripDetailBridgeRepository(get(), get(), get()) } bind TripDetailRepository::class
        single {
            // The router is read from TreespotApplication when this singleton is first created.
            // The loader is built directly, and the other three arguments are resolved by Koin.
            DatabaseStyledSegmentsRepository(
                TreespotApplication.controlledRouter, get(), SimpleDatabaseLoader(TreespotDatabaseManager), get(), get()
            )
        } bind StyledSegmentsRepository::class
    }

    /**
     * The module is built once, when the object is first used, and every call returns that same
     * Module.
     */
    operator fun invoke() = module
}
