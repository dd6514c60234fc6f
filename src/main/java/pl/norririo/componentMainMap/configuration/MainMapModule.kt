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
import pl.norririo.componentMainMap.features.map.segments.SegmentColorProvider
import pl.norririo.componentMainMap.features.map.segments.SegmentIndicatorProvider
import pl.norririo.componentMainMap.features.map.segments.SegmentProvider
import pl.norririo.componentMainMap.features.tile.AmistadMapboxTileFactory
import pl.norririo.componentMainMap.features.trailNetwork.AppTrailNetworkProvider
import pl.norririo.componentMainMap.features.trailNetwork.RetrofitAppTrailNetworkProvider
import pl.norririo.componentMainMap.features.trailNetwork.getAppTrailNetworkService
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

internal object MainMapModule {

    fun invoke(): Module = module {

        single<AmistadRasterTileUrlProvider> { DatabaseAmistadRasterUrlProvider(get<SettingsRepository>()) }

        single<MapTileRepository> {

            TreespotApplication.fileSettings.getFileProvider(FileType.AMISTAD_MAP).path
            val compoundMapTileFactory =
                CompoundMapTileFactory(
                    AmistadMapboxTileFactory(),
                )

            MapTileRepository(
                mapTileFactory = compoundMapTileFactory,
                currentMapTileId = MapTileIds.amistadVector,
                urlProvider = get()
            )
        }

        single<CacheRouteFinder> {
            val routeFinderSdk = RouteFinderSdk.http(
                httpClient = get(),
                baseUrl = "http://services.routes.example/route-finder"
            )

            CacheRouteFinder(
                delegate = routeFinderSdk
            )
        }

        factory<SegmentProvider> {
            SegmentProvider(
                segmentColorProvider = SegmentColorProvider(),
                segmentIndicatorProvider = SegmentIndicatorProvider()
            )
        }

        single<AppTrailNetworkProvider> {
            RetrofitAppTrailNetworkProvider.create(
                getAppTrailNetworkService(),
                get<FeatureFlags>().appTrailNetwork.isEnabled
            )
        }

        viewModel {

            MainMapAndroidViewModel(
                coroutinePermissions = CoroutinePermissions.instance,
                segmentProvider = get(),
                tripRepository = get(),
                appTripRepository = get(),
                appPlaceRepository = get(),
                appEventRepository = get(),
                favouritesRepository = get(),
                mapTileRepository = get(),
                savedTripsRepository = get(),
                trailNetworkProvider = get()
            )
        }

        viewModel { MainMapPlaceFilterViewModel(modifierRepresentationRepository = get()) }
        viewModel { MainMapEventFilterViewModel(get()) }
        viewModel { MainMapTripFilterViewModel(get()) }
        viewModel {
            MainMapHudViewModel(
                mapTileRepository = get(),
                legendRepository = get()
            )
        }

        single<OsmRepository> {
            OsmRepository.httpVersion(
                httpClient = get<HttpClient>()
            )
        }

        viewModel<MainMapWelcomeViewModel> {
            MainMapWelcomeViewModel(
                searchRepository =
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
            AppFindRouteTopPanelViewModel(
                searchRepository = SearchRepositoryAssembler()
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
                userLocationProvider = AndroidLocationProvider(LocationRequests.fastLocationRequest, CoroutinePermissions.instance),
                cacheRouteFinder = get(),
                featureFlags = get()
            )

        }

    }
}
