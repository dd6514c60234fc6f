package pl.norririo.framework.core.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import pl.norririo.library.latLngAlt.LatLng

// Opens Google Maps' navigation to [destination]; without the app, the browser's Google Maps.
fun Context.startGoogleMapNavigation(destination: LatLng) {
    val coordinates = "${destination.latitude},${destination.longitude}"
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$coordinates"))
        .setPackage("com.google.android.apps.maps")
    val fallback = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$coordinates"))
    startWithDefaultAnimation(if (intent.resolveActivity(packageManager) != null) intent else fallback)
}

fun Context.startWithBundle(bundle: Bundle, target: Class<*>) {
    startWithDefaultAnimation(Intent(this, target).putExtras(bundle))
}

// Starts [intent] with the platform's fade; from outside an activity, in a new task.
fun Context.startWithDefaultAnimation(intent: Intent) {
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    (this as? Activity)?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}
