/*
 * Adds a bottom app bar extension that picks its background tint from the high-contrast
 * preference.
 */
package pl.norririo.treespot.commonUi

import android.content.res.ColorStateList
import com.google.android.material.bottomappbar.BottomAppBar
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.commonModel.ApplicationPreferences

fun BottomAppBar.prepareColor() {
    // The preference is read once per call, so the tint only changes when this is called again.
    if (ApplicationPreferences().highContrastEnabled)
        backgroundTint =
            ColorStateList.valueOf(loadColor(context, R.color.HighContrast_NavigationBarBackground))
    else
        backgroundTint =
            ColorStateList.valueOf(loadColor(context, R.color.NavigationBarBackground))
}
