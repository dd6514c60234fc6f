/*
 * Reports whether the app is debuggable by testing FLAG_DEBUGGABLE in its application flags.
 */
package pl.norririo.library.presentationUtils.shared

import android.content.Context
import android.content.pm.ApplicationInfo

fun Context.isDevelop(): Boolean {
    return applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
