/*
 * Extension helpers for starting activities and services through explicit intents, for opening the
 * dialer, browser, email and share targets, and for reading connectivity, orientation and debug
 * state. They also lock orientation and edit layout params, and share no state. The Fragment
 * variants go through requireContext, so they throw when the fragment is not attached.
 */
package pl.norririo.library.android_utils_library

import android.Manifest
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The reified T lets T::class.java name the target activity without a Class argument.
 */
inline fun <reified T : AppCompatActivity> Context.startActivity() {
    startActivity(Intent(this, T::class.java))
}

inline fun <reified T : AppCompatActivity> Context.startActivityWithBundle(bundle: Bundle) {
    startActivity(Intent(this, T::class.java).putExtras(bundle))
}

inline fun <reified T : AppCompatActivity> Fragment.startActivity() = requireContext().run {
    startActivity(Intent(this, T::class.java))
}

inline fun <reified T : AppCompatActivity> Fragment.startActivityWithBundle(bundle: Bundle) =
    requireContext().run {
        startActivity(Intent(this, T::class.java).putExtras(bundle))
    }

/**
 * True only when WiFi is enabled and the active network is a connected WiFi one; a null active
 * network gives false through == true.
 */
fun Context.isConnectedViaWiFi(): Boolean =
    ((applicationContext.getSystemService(Context.WIFI_SERVICE)) as WifiManager).isWifiEnabled &&
            (applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .activeNetworkInfo?.let { it.type == ConnectivityManager.TYPE_WIFI && it.isConnected } == true

/**
 * Any network type counts here, and a connection that is still being set up counts too.
 */
fun Context.isConnectedToInternet(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = manager.activeNetworkInfo
    return networkInfo != null && networkInfo.isConnectedOrConnecting
}

fun Context.getNotificationManager() =
    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

fun Context.getWindowManager() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

fun Context.openDialer(phone: String) {
    val intent = Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$phone") }
    startActivity(intent)
}

fun Context.openBrowser(url: String) {
    val formatedUrl = if (!url.startsWith("http://") && !url.startsWith("https://")) {
        "http://$url"
    } else url
    val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(formatedUrl) }
    startActivity(intent)
}

fun Context.openEmail(email: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        // The rfc822 type asks for apps that handle mail messages, and EXTRA_EMAIL takes an array
        // of recipients.
        type = "message/rfc822"
        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    }
    startActivity(intent)
}

inline fun <reified T : Service> Context.startServiceWithBundle(bundle: Bundle) {
    val intent = Intent(this, T::class.java).apply { putExtras(bundle) }
    startService(intent)
}

/**
 * The read-URI grant flag lets the receiving app open the shared content URI.
 */
fun Context.shareImage(uri: Uri) = startActivity(
    Intent(Intent.ACTION_SEND)
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .setType("image/*")
)

fun Context.isPortrait() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

fun Context.isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * Nonzero only when the FLAG_DEBUGGABLE bit is set in applicationInfo.flags.
 */
fun Context.isDevelop() = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

fun FragmentActivity.lockOnPortrait() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}

fun FragmentActivity.lockOnLandscape() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
}

fun FragmentActivity.releaseOrientationLock() {
    // UNSPECIFIED hands orientation back to the system, which undoes either lock.
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
}

inline fun View.updateLayoutMargins(block: ViewGroup.MarginLayoutParams.() -> Unit) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        block()
        // Assigning the params back makes the view lay out again with the new margins. The cast
        // throws if the params are not MarginLayoutParams.
        layoutParams = this
    }
}


/**
 * Because of erasure, the cast to T is unchecked, so a mismatch only surfaces inside block.
 */
@Suppress("UNCHECKED_CAST")
inline fun <T : ViewGroup.LayoutParams> View.updateLayoutParams(block: T.() -> Unit) {
    (layoutParams as T).apply {
        block()
        layoutParams = this
    }
}

/**
 * Before Android 10 (Q), background location has no separate permission and counts as granted.
 */
fun Context.isBackgroundLocationPermissionGranted(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED)
