/*
 * Gives shorter internal names to a string tag and to Mapbox map-click, marker and polyline types.
 */
package pl.norririo.mapbox_engine

import com.mapbox.mapboxsdk.maps.MapboxMap

internal typealias ListenerTag = String
internal typealias MapboxMapListener = MapboxMap.OnMapClickListener
internal typealias MapboxMarker = com.mapbox.mapboxsdk.annotations.Marker
internal typealias MapboxPolyline = com.mapbox.mapboxsdk.annotations.Polyline
