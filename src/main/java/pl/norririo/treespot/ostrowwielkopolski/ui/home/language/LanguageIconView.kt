/*
 * Image view showing the flag of the current locale, with tap behaviour chosen by how many
 * languages are offered. With one language it hides itself. With two, a tap switches straight to
 * the other language through the listener. With any other count, a tap opens LanguageDialog.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.home.language

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick

class LanguageIconView(
        context: Context,
        attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {
    private var languageChangeListener: ((Language) -> Unit)? = null

    fun initialize(
            languages: List<Language>,
            fragmentManager: FragmentManager,
            languageListener: (Language) -> Unit
    ) {
        languageChangeListener = languageListener

        // A size of zero falls into else and opens a dialog with no flags.
        when (languages.size) {
            1 -> {
                hideView(this)
            }

            2 -> {
                setupSingleClickChange(languages)
            }

            else -> {
                setupDialogChange(languages, fragmentManager)
            }
        }
    }

    private fun setupSingleClickChange(languages: List<Language>) {
        val language = setCurrentIcon()
        // Example: for [POLISH, ENGLISH] with POLISH current, this gives ENGLISH. If the current
        // language is not in the list, minus removes nothing and the first entry is chosen.
        val anotherLanguage = languages.minus(language).first()
        onClick {
            languageChangeListener?.invoke(anotherLanguage)
            // Re-runs after the listener, so the icon and the next target are read again from the
            // locale as it is at that moment.
            setupSingleClickChange(languages)
        }
    }

    private fun setCurrentIcon(): Language {
        // A locale code with no matching Language falls back to English.
        val language = (Language.fromCode(LanguageManager.currentLocale.language)
                ?: Language.ENGLISH).also {
            it.initIcons().load(this).loadInto(this)
        }
        return language
    }

    private fun setupDialogChange(languages: List<Language>, fragmentManager: FragmentManager) {
        setCurrentIcon()
        onClick {
            LanguageDialog.create(languages).show(fragmentManager, LanguageDialog.TAG)
        }
    }
}
