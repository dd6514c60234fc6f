/*
 * Dialog that lists one flag per language. create serializes the list into the fragment arguments,
 * and onViewCreated reads it back and adds a LanguageView for each entry. Tapping a flag sets that
 * language through LanguageManager and then dismisses the dialog.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.home.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import kotlinx.serialization.builtins.ListSerializer
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.treespot.coretreespotbridge.extensions.getKotlinSerializable
import pl.norririo.treespot.coretreespotbridge.extensions.putKotlinSerializable
import pl.norririo.treespot.ostrowwielkopolski.R

class LanguageDialog() : DialogFragment() {

    var confirmClick: (() -> Unit)? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_language_dialog, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the arguments or the stored list are null, an empty list is used and no flags are
        // added.
        val languages: List<Language> = arguments?.getKotlinSerializable<List<Language>>(
                LANGUAGES_KEY,
                ListSerializer(Language.serializer())
        ) ?: emptyList()
        initLanguages(languages)
    }

    private fun setLanguage(language: String) {
        LanguageManager(requireActivity()).setLanguage(requireActivity(), language)
    }

    private fun initLanguages(languages: List<Language>) {
        // Flags are added in the same order as the list.
        languages.map {
            LanguageView(
                    requireContext(),
                    it,
                    { language ->
                        setLanguage(language.languageCode)
                        dismiss()
                    }
            )
        }.forEach {
            // requireView throws before the view exists, so this must run from onViewCreated or
            // later.
            requireView().findViewById<LinearLayout>(R.id.language_layout).addView(it)
        }
    }

    companion object {
        fun create(
                languages: List<Language> = emptyList(),
        ): LanguageDialog {
            val bundle = Bundle()
            // Fragment arguments are restored when the fragment is recreated, so the list is kept
            // in the bundle and not in a field.
            bundle.putKotlinSerializable(LANGUAGES_KEY, languages, ListSerializer(Language.serializer()))
            return LanguageDialog().apply {
                arguments = bundle
            }
        }

        private const val LANGUAGES_KEY = "Languages"
        /**
         * Fragment tag passed to show by LanguageIconView.
         */
        const val TAG = "languageDialog"
    }
}
