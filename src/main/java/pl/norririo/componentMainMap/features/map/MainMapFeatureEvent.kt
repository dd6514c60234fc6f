/*
 * Defines, as one sealed hierarchy, the one-off events of the main map feature, from route and
 * point-of-interest detail requests to dialogs, snackbars, sharing and starting navigation. Each
 * class carries only the data its case needs, and cases with no data are singleton objects.
 */
package pl.norririo.componentMainMap.features.map

import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorData
import pl.norririo.componentMainMap.features.map.loadSource.MapRouteLoadSource
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.componentMainMap.gpx.GpxFile
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.Navigation
import pl.norririo.map_engine.marker.Marker
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments

/**
 * Because the class is sealed, a when over it can be exhaustive without an else branch, and adding
 * a subclass makes every such when fail to compile until it handles the new case.
 */
sealed class MainMapFeatureEvent {
    /**
     * Callers that omit showPanel get true, so only those passing false differ.
     */
    class ShowMapRouteDetail(
        val route: MapRoute,
        val loadSource: MapRouteLoadSource,
        val showPanel: Boolean = true
    ) : MainMapFeatureEvent()

    /**
     * Carries only the route id, not the MapRoute itself.
     */
    class MapRouteDetailClosed(val routeId: MapRoute.Id) : MainMapFeatureEvent()

    class SaveGpxOnPhone(val gpx: GpxFile) : MainMapFeatureEvent()
    class ShowErrorDialog(val errorData: ErrorData) : MainMapFeatureEvent()

    class PoiDetailRequested(val poi: MapRoutePoi) : MainMapFeatureEvent()
    class RouteDetailRequested(val trip: AppTrip) : MainMapFeatureEvent()
    class ClickedInSegments(val selectedSegments: SelectedSegments) : MainMapFeatureEvent()

    class StartFindingRoute(val panelDescription: FindRoutePanelDataDescription) : MainMapFeatureEvent()

    class GuideItemClicked(
        val item: MapRoutePoi,
        val marker: Marker
    ) : MainMapFeatureEvent()

    class ShareItem(val id: ItemId) : MainMapFeatureEvent()

    /**
     * These are single instances, so they can be matched with is or equality.
     */
    object ShowAddedToFavouriteSnackbar : MainMapFeatureEvent()
    object ShowRemovedFromFavouriteSnackbar : MainMapFeatureEvent()

    class ShowNavigationPicker(val mapRoute: MapRoute) : MainMapFeatureEvent()

    class ShowSaveRouteDialog(val mapRoute: MapRoute) : MainMapFeatureEvent()

    /**
     * Holds one destination point, while StartNavigation below carries a whole trace of points.
     */
    class StartGoogleMaps(val destination: LatLng) : MainMapFeatureEvent()

    class StartNavigation(
        val navigation: Navigation,
        val trace: List<LatLng>
    ) : MainMapFeatureEvent()
}
