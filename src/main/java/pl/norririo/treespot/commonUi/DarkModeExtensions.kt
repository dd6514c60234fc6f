/*
 * Reports whether the context's current configuration is in night mode.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.content.res.Configuration

fun Context.isDarkMode(): Boolean {
    // The mask keeps only the night bits of uiMode; undefined and any other value count as not
    // dark.
    val currentModeMask = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return when (currentModeMask) {
        Configuration.UI_MODE_NIGHT_YES -> true
        Configuration.UI_MODE_NIGHT_NO -> false
        Configuration.UI_MODE_NIGHT_UNDEFINED -> false
        else -> false
    }
}
