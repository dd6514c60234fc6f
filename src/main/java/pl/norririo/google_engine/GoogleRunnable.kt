/*
 * Callback that receives the GoogleMap from postOnGoogleMap.
 */
package pl.norririo.google_engine

import com.google.android.gms.maps.GoogleMap

typealias GoogleRunnable = (GoogleMap) -> Unit
