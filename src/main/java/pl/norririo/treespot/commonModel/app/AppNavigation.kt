/*
 * Declares the navigation entry points that other code calls to move between screens, without
 * depending on how those screens are shown. Each open method targets one destination. Detail
 * screens take an Id, or a UUID string for saved trips. A few methods have default arguments, so
 * callers can omit them.
 */
package pl.norririo.treespot.commonModel.app

import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.id.Id
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import routing.core.type.RouteType

interface AppNavigation {

    fun openHome()

    fun openMap()

    fun openSettings()

    fun openQuests()

    fun openPlaceDetail(placeId: Id)

    fun openTripDetail(tripId: Id)

    fun openArticleDetail(itemId: Id)

    fun openEventDetail(eventId: Id)

    fun openSavedTripDetail(uuid: String)

    fun openOffers()

    fun openCategories()

    fun openAboutTheRegion()

    fun openAboutApp()

    fun openReportProblem()

    fun openEvents()

    fun openPolicyPrivacy()

    fun openPlaces()

    fun openArticles()

    /**
     * Defaults declared on an interface apply to every implementation, which cannot redeclare
     * them, so openNavigation stays false unless a caller passes true.
     */
    fun openMap(policy: CumulativeMapPolicy, openNavigation: Boolean = false)

    /**
     * The position may be left null, which is the default, when no specific location is requested.
     */
    fun openWeather(position: LatLng? = null)

    fun openTrips()

    fun openSavedTrips()

    fun openAirQuality()

    /**
     * Callers that pass no type get the place favourites.
     */
    fun openFavourites(type: CategoryType = CategoryType.PLACE)

    fun openPanorama()

    fun openWasteCollection()

    fun openPublicTransport()

    fun openAudioGuide()

    fun openAccessibilityStatement()

    /**
     * Generic route for destinations that have no dedicated method; the caller supplies the
     * creator that builds them.
     */
    fun navigateWithCreator(destinationCreator: DestinationCreator)

    fun findRouteFor(navigationType: RouteType, specification: FindRouteSpecification)

    fun openQr()

    fun reloadApp()

}
