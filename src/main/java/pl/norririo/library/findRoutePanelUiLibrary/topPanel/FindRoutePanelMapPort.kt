/*
 * Gives the route panel access to a map camera through one read-only property.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.FindRouteMapCamera

interface FindRoutePanelMapPort {
    val findRouteMapCamera: FindRouteMapCamera
}
