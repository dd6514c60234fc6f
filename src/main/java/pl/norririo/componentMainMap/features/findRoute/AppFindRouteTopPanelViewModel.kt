/*
 * Extends the shared find-route top panel view model with route searching through a cache-backed
 * finder, panel status updates and one-off events for the map. findRouteFor stores the request and
 * launches a search, replacing any running one. On success it fills the panel with one entry per
 * returned route and emits a DesignatedNewRoute event in which the first result is the main trace
 * and the rest are alternatives. On failure it shows an error, unless the failure came from
 * cancellation. Back, navigate and route events all go out through one event channel, exposed as
 * appRouteEventsFlow.
 */
package pl.norririo.componentMainMap.features.findRoute

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorData
import pl.norririo.componentMainMap.features.map.NavigationTypeTrace
import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.status.FoundRouteInfo
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteTopPanelViewModel
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.UserLocationProvider
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.units.duration.toKotlinDuration
import pl.norririo.treespot.commonModel.features.FeatureFlags
import routing.core.type.RouteType
import routing.response.routing.v3.RoutingResponseV3DTO

class AppFindRouteTopPanelViewModel(
    searchEngine: SearchEngine,
    locationProvider: UserLocationProvider,
    private val cacheRouteFinder: CacheRouteFinder,
    private val featureFlags: FeatureFlags
) : FindRouteTopPanelViewModel(searchEngine, locationProvider) {

    /**
     * Null until the first findRouteFor call; mapRouteLoaderForLastSpecification returns null
     * while it stays null.
     */
    private var lastRouteSpecification: FindRouteSpecification? = null
    /**
     * Set together with lastRouteSpecification; its first entry is the fallback type when
     * currentType is still null.
     */
    private var lastNavigationTypes: List<RouteType> = emptyList()

    /**
     * Written both by navigationTypeChanged and by each successful search, so whichever happened
     * last decides the type given to the map route loader.
     */
    private var currentType: RouteType? = null

    private val appFindRouteEventChannel = EventChannel<AppFindRouteTopPanelEvent>()

    val appRouteEventsFlow = appFindRouteEventChannel.asFlow()


    /**
     * Counts every entry in the parent's statesMap, visible or not, and gives 0 while there is no
     * state.
     */
    val maxSearchPoints get() = stateData.value?.statesMap?.size ?: 0

    private var lastRoutingResults = emptyList<RoutingResponseV3DTO>()

    fun findRouteFor(
        specification: FindRouteSpecification,
        navigationTypes: List<RouteType> = listOf(RouteType.FOOT, RouteType.TREKKING_BIKE)
    ) {
        lastRouteSpecification = specification
        lastNavigationTypes = navigationTypes
        // Assigning through the findingRouteJob setter cancels the previous search, so only the
        // latest request updates the panel.
        findingRouteJob = launch {
            showLoading()
            val result = cacheRouteFinder.findRoute(
                specification = specification,
                navigationTypes = navigationTypes,
            )
            // The panel is updated before the event is broadcast; both steps return early on an
            // empty list, leaving the loading state showing.
            if (result is Ok) showSuccess(result.value)
            if (result is Ok) broadcastNewDesignatedRoute(
                routingResults = result.value,
                specification = specification
            )
            if (result is Err) showFailure(result.error)
        }
    }

    fun navigationTypeChanged(navigationType: RouteType) {
        currentType = navigationType
    }

    /**
     * With the default types and no result or user change yet, the loader is built for FOOT.
     */
    fun mapRouteLoaderForLastSpecification(): MapRouteLoader? = lastRouteSpecification?.let {
        FindRouteMapRouteLoader(
            currentType ?: lastNavigationTypes.first(),
            it
        )
    }


    private fun broadcastNewDesignatedRoute(
        routingResults: List<RoutingResponseV3DTO>,
        specification: FindRouteSpecification,
    ) {
        if (routingResults.isEmpty()) return
        // The event is sent from its own coroutine, outside findingRouteJob, so cancelling the
        // search does not cancel it.
        launch {
            val first = routingResults.first()
            // A type string that RouteType does not recognise falls back to FOOT, as in
            // showSuccess.
            val type = RouteType.fromStringOrNull(first.type) ?: RouteType.FOOT
            val trace = first.foundRoute.trace
            currentType = type
            // With three results, the first becomes the main trace and the other two become
            // alternatives; with a single result, the alternatives list is empty.
            if (routingResults.size > 1) {
                val rest = routingResults.subList(1, routingResults.size)
                val appFindRouteNewDesignatedRouteEvent =
                    AppFindRouteTopPanelEvent.DesignatedNewRoute(
                        trace = NavigationTypeTrace(
                            navigationType = type,
                            trace = trace,
                        ),
                        alternativeTraces = rest.map {
                            NavigationTypeTrace(
                                navigationType = RouteType.fromStringOrNull(it.type)
                                    ?: RouteType.FOOT,
                                trace = it.foundRoute.trace,
                            )
                        },
                        specification = specification,
                        )
                appFindRouteEventChannel.sendEvent(
                    appFindRouteNewDesignatedRouteEvent
                )
            } else {
                val appFindRouteNewDesignatedRouteEvent =
                    AppFindRouteTopPanelEvent.DesignatedNewRoute(
                        trace = NavigationTypeTrace(
                            navigationType = type,
                            trace = trace,
                        ),
                        alternativeTraces = emptyList(),
                        specification = specification,
                    )
                appFindRouteEventChannel.sendEvent(
                    appFindRouteNewDesignatedRouteEvent
                )
            }
        }
    }

    /**
     * Any assignment, including null, cancels the job it replaces.
     */
    private var findingRouteJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    private fun showFailure(httpError: HttpError) {
        // A cancelled search arrives as HttpError.Unknown wrapping a CancellationException; it
        // maps to null, so the panel state is set to null instead of an error.
        val error =
            if (httpError is HttpError.Unknown && httpError.throwable is CancellationException) null
            else ErrorData.from(httpError)

        findingRoutePanelStateChanged(error?.let { FindRoutePanelState.Error(it.header) })
    }

    /**
     * The main entry also appears in allTypes, because the list is built from every result,
     * including the first.
     */
    private fun showSuccess(routingResults: List<RoutingResponseV3DTO>) {
        if (routingResults.isEmpty()) return

        val main = routingResults.first()

        val mainLabel = FoundRouteInfo(
            navigationType = main.let {
                RouteType.fromStringOrNull(it.type)
            } ?: RouteType.FOOT,
            distance = main.foundRoute.attributes.distance,
            duration = main.foundRoute.attributes.duration.toKotlinDuration(),
        )

        val listOfRoutesOnList = routingResults.map {
            FoundRouteInfo(
                navigationType = it.let {
                    RouteType.fromStringOrNull(it.type)
                } ?: RouteType.FOOT,
                distance = it.foundRoute.attributes.distance,
                duration = it.foundRoute.attributes.duration.toKotlinDuration(),
            )
        }

        findingRoutePanelStateChanged(
            FindRoutePanelState.Success(
                readyText = Text.Resource(R.string.more),
                selectedType = mainLabel,
                allTypes = listOfRoutesOnList
            )
        )
    }

    private fun showLoading() {
        findingRoutePanelStateChanged(
            FindRoutePanelState.Loading(
                loadingText = Text.Resource(R.string.search_for_optimal_route),
            )
        )
    }

    /**
     * Rebuilt on each read from the visible states: the first is the start, the last is the
     * destination and those in between are middle stops. With four visible states there are two
     * middle stops; with one, start and destination come from the same state.
     */
    val findRouteDataDescription: FindRoutePanelDataDescription?
        get() {
            val stateMap = stateData.value?.statesMap
            if (stateMap == null) return null

            val visibleStates = stateMap.values.filter { it.isVisible }

            val start = visibleStates.first().selectedResult

            val end = visibleStates.last().selectedResult

            // Middle selections that are not SearchNavigationResult are dropped, whereas such a
            // start or end becomes null.
            val middle = visibleStates.drop(1).dropLast(1).mapNotNull {
                it.selectedResult as? SearchNavigationResult
            }

            return FindRoutePanelDataDescription(
                startLocation = start as? SearchNavigationResult,
                middle = middle,
                destinationLocation = end as? SearchNavigationResult
            )
        }

    /**
     * Wraps the point as a custom result, by default named by its formatted coordinates and given
     * the select-on-map icon, and returns whatever selectResultFromMap reports.
     */
    fun selectPointFromMapIfNeeded(
        latLng: LatLng,
        name: String = latLng.toGeographicCoordinateFormat(),
        icon: Photo? = null,
    ): Boolean =
        selectResultFromMap(
            SearchNavigationResult.CustomSearchResult(
                position = latLng,
                name = name,
                icon = icon ?: Photo.Resource(resource = R.drawable.find_route_ic_select_on_map)
            )
        )

    /**
     * The event is sent in a new coroutine, so the search is cancelled right away, without waiting
     * for delivery.
     */
    fun closedByBack() {
        launch {
            appFindRouteEventChannel.sendEvent(AppFindRouteTopPanelEvent.ClosedByOnBackClick)
        }
        cancelFindingRoute()
    }

    fun cancelFindingRoute() {
        // Clearing the field means a later assignment has no job left to cancel.
        findingRouteJob?.cancel()
        findingRouteJob = null
    }

    /**
     * Returns the launched Job, so a caller can wait for the event to be sent.
     */
    fun navigateOnRoute() = launch {
        appFindRouteEventChannel.sendEvent(AppFindRouteTopPanelEvent.NavigateOnRoute)
    }
}
