/*
 * Sets the "cs" language tag through LanguageManager using the fragment's context, then calls
 * recreateFragment on the same fragment.
 */
package pl.norririo.treespot.featureSettings

import android.view.View
import pl.norririo.framework.core_database.language.LanguageManager

internal class SettingsFragmentOnViewStateRestoredClosure15(
    private val languageManager: LanguageManager,
    private val fragment: SettingsFragment
) : (View) -> Unit {

    /**
     * requireContext throws if the fragment is not attached when the view handler runs.
     */
    override fun invoke(view: View) = languageManager.setLanguage(
        fragment.requireContext(),
        "cs"
    ).run {
        fragment.recreateFragment()
    }
}
