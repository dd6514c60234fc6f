/*
 * Registers the main map feature's Koin dependencies. It provides shared singletons for tile URLs,
 * map tiles, cached routing, OSM lookups, trail network storage and the legend. It also provides
 * per-request factories and view models for the map, its HUD, the filters, welcome search and the
 * route-finding panel. Most constructor arguments are resolved by type through get(), so each
 * requested type must be registered in this module or in another loaded Koin module before its
 * consumer is created.
 */
package pl.norririo.componentMainMap.configuration

import io.ktor.client.HttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.android_map_engine.tile.id.MapTileIds
import pl.norririo.android_map_engine.tile.row.factory.CompoundMapTileFactory
import pl.norririo.componentMainMap.features.filter.event.MainMapEventFilterViewModel
import pl.norririo.componentMainMap.features.filter.place.MainMapPlaceFilterViewModel
import pl.norririo.componentMainMap.features.filter.trip.MainMapTripFilterViewModel
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelViewModel
import pl.norririo.componentMainMap.features.findRoute.CacheRouteFinder
import pl.norririo.componentMainMap.features.findRoute.findRouteSearchSource.FindRouteSearchSourceFactory
import pl.norririo.componentMainMap.features.findRoute.osmSearchSource.OsmSearchSourceFactory
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.hud.MainMapHudViewModel
import pl.norririo.componentMainMap.features.map.segments.SegmentProvider
import pl.norririo.componentMainMap.features.tile.AmistadMapboxTileFactory
import pl.norririo.componentMainMap.features.trailNetwork.AppTrailNetworkProvider
import pl.norririo.componentMainMap.features.map.legend.repository.LegendRepository
import pl.norririo.componentMainMap.features.welcome.SearchResultMapPoiConverter
import pl.norririo.library.trailNetwork.provider.TrailNetworkProvider
import pl.norririo.library.trailNetwork.provider.responseProvider.cache.TrailNetworkByteStorage
import pl.norririo.componentMainMap.features.welcome.MainMapWelcomeViewModel
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.AndroidLocationProvider
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NoLimit
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.treespot.commonMap.tile.google.DatabaseAmistadRasterUrlProvider
import pl.norririo.treespot.commonModel.LocationRequests
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository
import pl.norririo.treespot.coretreespotbridge.map.tile.amistad.AmistadRasterTileUrlProvider
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideCommon.search.source.TripSearchSource
import pl.norririo.treespot.guideCommon.settings.SettingsRepository
import pl.norririo.treespot.mapServices.locationFinder.OsmRepository
import routing.sdk.RouteFinderSdk

/**
 * Because of the invoke operator, callers can write MainMapModule(). Each call runs the module
 * block again and returns a new Module.
 */
internal object MainMapModule {

    operator fun invoke(): Module = module {

        // Created once per Koin container. The MapTileRepository below receives this instance
        // through get().
        single<AmistadRasterTileUrlProvider> { DatabaseAmistadRasterUrlProvider(get<SettingsRepository>()) }

        single<MapTileRepository> {

            TreespotApplication.fileSettings.getFileProvider(FileType.AMISTAD_MAP).path
            // The compound factory is given a single member, AmistadMapboxTileFactory.
            val compoundMapTileFactory =
                CompoundMapTileFactory(
                    AmistadMapboxTileFactory(),
                )

            // Tile lookups fall back to MapTileIds.amistadVector as the default id. The raster URL
            // provider is the singleton registered above.
            MapTileRepository(
                factory = compoundMapTileFactory,
                defaultId = MapTileIds.amistadVector,
                amistadRasterTileUrlProvider = get()
            )
        }

        single<CacheRouteFinder> {
            // The routing endpoint comes from the JVM system property treespot.routingUrl. When
            // that property is not set, System.getProperty returns null and the elvis operator
            // falls back to the fixed URL. The HttpClient is resolved from the container.
            val routeFinderSdk = RouteFinderSdk.http(
                client = get(),
                baseUrl = System.getProperty("treespot.routingUrl") ?: "http://services.routes.example/route-finder"
            )

            // Registered as a single, so every AppFindRouteTopPanelViewModel shares this one
            // CacheRouteFinder and the HTTP route finder it wraps.
            CacheRouteFinder(
                httpRouteFinder = routeFinderSdk
            )
        }

        // factory builds a new SegmentProvider and SearchResultMapPoiConverter on every get(). The
        // single entries that follow are built once and reused. Their definitions are passed as
        // the named objects MainMapModuleInvokeClosure1x4 through MainMapModuleInvokeClosure1x9.
        factory<SegmentProvider>(definition = MainMapModuleInvokeClosure1x4)
        factory<SearchResultMapPoiConverter>(definition = MainMapModuleInvokeClosure1x5)
        single<LegendRepository>(definition = MainMapModuleInvokeClosure1x6)
        single<TrailNetworkByteStorage>(definition = MainMapModuleInvokeClosure1x7)
        single<TrailNetworkProvider>(definition = MainMapModuleInvokeClosure1x8)
        single<AppTrailNetworkProvider>(definition = MainMapModuleInvokeClosure1x9)

        // Koin's viewModel definition ties the instance to the Android ViewModel lifecycle of its
        // owner. Permissions come from CoroutinePermissions.instance, not from the container. The
        // other nine arguments are resolved by type.
        viewModel {

            MainMapAndroidViewModel(
                permissions = CoroutinePermissions.instance,
                segmentProvider = get(),
                tripRepository = get(),
                appTripRepository = get(),
                placeRepository = get(),
                eventRepository = get(),
                favouritesRepository = get(),
                mapTileRepository = get(),
                savedTripsRepository = get(),
                trailNetworkProvider = get()
            )
        }

        // Each filter view model takes a single repository resolved by its parameter type.
        viewModel { MainMapPlaceFilterViewModel(modifierRepository = get()) }
        viewModel { MainMapEventFilterViewModel(get()) }
        viewModel { MainMapTripFilterViewModel(get()) }
        viewModel {
            // The legend repository is the singleton registered above, so the HUD shares legend
            // state with any other consumer.
            MainMapHudViewModel(
                repository = get(),
                legendRepository = get()
            )
        }

        // Built on the container's shared HttpClient, the same one the route finder uses.
        single<OsmRepository> {
            OsmRepository.httpVersion(
                httpClient = get<HttpClient>()
            )
        }

        viewModel<MainMapWelcomeViewModel> {
            // A new search engine is assembled for every view model instance. It has three
            // sources: places, trips and OSM. Each source is capped by NumberLimit.of(6).
            MainMapWelcomeViewModel(
                searchEngine =
                    SearchRepositoryAssembler()
                        .withSource(
                            sourceFactory = PlaceSearchSource.Factory(get()),
                            limit = NumberLimit.of(6)
                        )
                        .withSource(
                            sourceFactory = TripSearchSource.Factory(get()),
                            limit = NumberLimit.of(6)
                        )
                        .withSource(
                            sourceFactory = OsmSearchSourceFactory(get()),
                            limit = NumberLimit.of(6)
                        )
                        .create(),
                searchResultMapPoiConverter = get()
            )
        }

        viewModel {
            // This engine uses the same three sources, each capped at 6. It adds
            // FindRouteSearchSourceFactory with NoLimit, so that source's results are not capped.
            // A new AndroidLocationProvider is created per view model, using the fast location
            // request and the shared permissions instance.
            AppFindRouteTopPanelViewModel(
                searchEngine = SearchRepositoryAssembler()
                    .withSource(
                        sourceFactory = PlaceSearchSource.Factory(get()),
                        limit = NumberLimit.of(6)
                    )
                    .withSource(
                        sourceFactory = TripSearchSource.Factory(get()),
                        limit = NumberLimit.of(6)
                    )
                    .withSource(
                        sourceFactory = OsmSearchSourceFactory(get()),
                        limit = NumberLimit.of(6)
                    )
                    .withSource(
                        sourceFactory = FindRouteSearchSourceFactory(),
                        limit = NoLimit,
                    )
                    .create(),
                locationProvider = AndroidLocationProvider(LocationRequests.fastLocationRequest, CoroutinePermissions.instance),
                cacheRouteFinder = get(),
                featureFlags = get()
            )

        }

    }
}
