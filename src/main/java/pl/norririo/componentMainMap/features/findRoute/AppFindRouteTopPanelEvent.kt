/*
 * Events sent by the find-route top panel. They cover a newly designated route with its
 * alternatives and specification, closing via back, and starting navigation.
 */
package pl.norririo.componentMainMap.features.findRoute

import pl.norririo.componentMainMap.features.map.NavigationTypeTrace
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification

sealed class AppFindRouteTopPanelEvent {

    class DesignatedNewRoute(
        val trace: NavigationTypeTrace,
        val alternativeTraces: List<NavigationTypeTrace>,
        val specification: FindRouteSpecification
    ): AppFindRouteTopPanelEvent()

    /**
     * A singleton object because it carries no data.
     */
    object ClosedByOnBackClick: AppFindRouteTopPanelEvent()

    object NavigateOnRoute: AppFindRouteTopPanelEvent()

}
