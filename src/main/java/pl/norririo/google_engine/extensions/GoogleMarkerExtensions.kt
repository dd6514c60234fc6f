/*
 * Maps engine marker options onto Google MarkerOptions, turning the anchor type into Google's
 * fractional icon anchor point.
 */
package pl.norririo.google_engine.extensions

import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.MarkerOptions
import com.google.android.gms.maps.model.MarkerOptions as GoogleMarkerOptions

/**
 * Google anchors are fractions of the icon's width and height, measured from its top-left corner.
 */
internal val AnchorType.x: Float get(){
    return when(this){
        AnchorType.ANCHORED -> 0.5f
        AnchorType.CENTERED -> 0.5f
    }
}

/**
 * ANCHORED (0.5, 1.0) pins the icon's bottom centre to the position, while CENTERED (0.5, 0.5)
 * pins its middle.
 */
internal val AnchorType.y: Float get(){
    return when(this){
        AnchorType.ANCHORED -> 1.0f
        AnchorType.CENTERED -> 0.5f
    }
}

internal fun MarkerOptions<Bitmap>.asGoogleOptions(): GoogleMarkerOptions {
    return GoogleMarkerOptions()
        .icon(BitmapDescriptorFactory.fromBitmap(icon))
        .position(position.toGoogleLatLng())
        .zIndex(zIndex)
        .alpha(opacity)
        .anchor(anchorType.x, anchorType.y)
}
