/*
 * Sealed set of events for the find-route top panel: sketch edits, starting or cancelling route
 * finding, readiness, navigation type changes and new panel data descriptions.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecificationSketch
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import routing.core.type.RouteType

sealed class FindRouteTopPanelViewEvent {
    /**
     * Only this event is a data class, so two instances with equal sketches compare equal; the
     * other class-based events compare by identity.
     */
    data class SpecificationSketchChanged(val sketch: FindRouteSpecificationSketch) : FindRouteTopPanelViewEvent()
    class StartFindingRoute(val specification: FindRouteSpecification) : FindRouteTopPanelViewEvent()
    object CancelFindingRoute : FindRouteTopPanelViewEvent()
    object Ready: FindRouteTopPanelViewEvent()
    class ChangeNavigationType(val navigationType: RouteType): FindRouteTopPanelViewEvent()
    class NewPanelDataDescription(val panelDataDescription: FindRoutePanelDataDescription): FindRouteTopPanelViewEvent()
}
