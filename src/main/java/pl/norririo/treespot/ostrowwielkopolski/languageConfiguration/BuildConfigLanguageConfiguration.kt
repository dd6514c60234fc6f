/*
 * Decides which languages are enabled by mapping each Language to a per-language BuildConfig flag.
 * allEnabled builds on isEnabled to list every enabled language.
 */
package pl.norririo.treespot.ostrowwielkopolski.languageConfiguration

import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.treespot.commonModel.languageConfiguration.LanguageConfiguration
import pl.norririo.treespot.ostrowwielkopolski.BuildConfig

object BuildConfigLanguageConfiguration: LanguageConfiguration {
    override fun isEnabled(language: Language): Boolean {
        // The when expression covers all Language constants with no else branch. A new constant
        // therefore won't compile until it gets a flag here.
        return when (language) {
            Language.POLISH -> BuildConfig.PL
            Language.ENGLISH -> BuildConfig.EN
            Language.FRENCH -> BuildConfig.FR
            Language.GERMAN -> BuildConfig.DE
            Language.ITALIAN -> BuildConfig.IT
            Language.CZECH -> BuildConfig.CS
            Language.SLOVAK -> BuildConfig.CS
            Language.RUSSIAN -> BuildConfig.RU
            Language.LITHUANIAN -> BuildConfig.LT
            Language.ROMANIAN -> BuildConfig.RO
            Language.UKRAINIAN -> BuildConfig.UK
        }
    }

    /**
     * The list is rebuilt on each read, in Language declaration order. It is empty if every flag
     * is false.
     */
    override val allEnabled: List<Language>
        get() = Language.values().filter { language ->  isEnabled(language)}
}
