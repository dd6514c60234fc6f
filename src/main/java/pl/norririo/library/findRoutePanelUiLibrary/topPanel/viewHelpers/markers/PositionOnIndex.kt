/*
 * Pairs a list index with an optional selected result position.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers

import pl.norririo.library.latLngAlt.LatLng

class PositionOnIndex(val index: Int, val selectedResultPosition: LatLng?)
