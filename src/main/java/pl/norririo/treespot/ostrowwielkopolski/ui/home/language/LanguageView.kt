/*
 * Flag image for one language in LanguageDialog's layout. It loads its icon, sizes itself to its
 * content with margins, and passes its language to valueLambda when tapped.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.home.language

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.view_utils_library.onClick

class LanguageView(
        context: Context,
        val language: Language,
        val valueLambda: (Language) -> Unit,
) : AppCompatImageView(context) {

    init {
        language.initIcons().load(this).loadInto(this)
        adjustViewBounds = true
        layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).also {
            // Margins are in pixels: 25 on the left and right, 10 on the top and bottom.
            it.setMargins(25, 10, 25, 10)
        }

        onClick {
            valueLambda(language)
        }
    }
}
