/*
 * Maps engine marker options to and from Mapbox symbol annotations. Centered markers use a center
 * icon anchor, anchored markers use a bottom anchor, and zIndex maps to the symbol sort key.
 */
package pl.norririo.mapbox_engine.converter

import android.graphics.Bitmap
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.style.layers.Property
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions

/**
 * Opacity is not set here, only in apply; the icon is referenced by the name iconName rather than
 * by a bitmap.
 */
internal fun MarkerOptions<Bitmap>.toMapBoxOptions(iconName: String): SymbolOptions {
    val symbolOptions = SymbolOptions()
    symbolOptions.withLatLng(position.toMapboxLatLng())
    symbolOptions.withIconImage(iconName)
    val anchor = when (anchorType) {
        AnchorType.CENTERED -> Property.ICON_ANCHOR_CENTER
        AnchorType.ANCHORED -> Property.ICON_ANCHOR_BOTTOM
    }
    symbolOptions.withIconAnchor(anchor)
    symbolOptions.withSymbolSortKey(zIndex)
    return symbolOptions
}

/**
 * Changes this symbol in place and returns the same instance; the icon image itself is left
 * unchanged.
 */
internal fun Symbol.apply(markerOptions: MarkerOptions<Bitmap>): Symbol {

    iconOpacity = markerOptions.opacity
    iconAnchor = when (markerOptions.anchorType) {
        AnchorType.CENTERED -> Property.ICON_ANCHOR_CENTER
        AnchorType.ANCHORED -> Property.ICON_ANCHOR_BOTTOM
    }
    latLng = markerOptions.position.toMapboxLatLng()
    symbolSortKey = markerOptions.zIndex
    return this
}

/**
 * Copies only the position and the icon name; anchor, opacity and sort key are not carried over.
 */
internal fun Symbol.toOptions(): SymbolOptions {
    val symbolOptions = SymbolOptions()
    symbolOptions.withLatLng(latLng)
    symbolOptions.withIconImage(iconImage)
    return symbolOptions
}

/**
 * The cast throws ClassCastException unless the converted point is a library LatLng.
 */
internal fun Symbol.toEngineOptions(icon: Bitmap, anchorType: AnchorType, tag: Any?): MarkerOptions<Bitmap> =
    MarkerOptions(latLng.toLatLngAlt() as pl.norririo.library.latLngAlt.LatLng, icon, anchorType, tag, zIndex = symbolSortKey)

internal fun Symbol.toEngineMarker(bitmapWidth: Int, bitmapHeight: Int, anchorType: AnchorType, tag: Any?): Marker =
    Marker(latLng.toLatLngAlt() as pl.norririo.library.latLngAlt.LatLng, bitmapHeight, bitmapWidth, anchorType, tag, id)
