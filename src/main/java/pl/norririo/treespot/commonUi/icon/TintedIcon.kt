/*
 * Image view that picks its tint once, at construction, from the high-contrast preference.
 */
package pl.norririo.treespot.commonUi.icon

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pl.norririo.library.view_utils_library.setTintColorResource
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonUi.R

class TintedIcon @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    AppCompatImageView(context, attrs) {

    init {
        // The preference is read only here, so a later change is not reflected in an icon that
        // already exists.
        if (ApplicationPreferences().highContrastEnabled) {
            setTintColorResource(R.color.HighContrast_TintedIcon)
        } else {
            setTintColorResource(R.color.Primary)
        }
    }

}
