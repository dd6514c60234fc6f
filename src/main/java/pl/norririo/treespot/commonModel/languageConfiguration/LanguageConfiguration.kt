package pl.norririo.treespot.commonModel.languageConfiguration

import pl.norririo.library.kotlinUtils.languages.Language

/**
 * Defines which [Language] are enabled in the app.
 */
interface LanguageConfiguration {
    /**
     * Tells if the [language] is enabled.
     */
    fun isEnabled(language: Language): Boolean
    /**
     * All enabled languages.
     */
    val allEnabled: List<Language>
}
