package pl.norririo.library.kotlinUtils.languages

import kotlinx.serialization.Serializable

/**
 * A language that the guide's content can be in, with its ISO 639-1 code.
 */
@Serializable
enum class Language(val languageCode: String) {
    POLISH("pl"),
    ENGLISH("en"),
    FRENCH("fr"),
    GERMAN("de"),
    ITALIAN("it"),
    CZECH("cs"),
    SLOVAK("sk"),
    RUSSIAN("ru"),
    LITHUANIAN("lt"),
    ROMANIAN("ro"),
    UKRAINIAN("uk");

    companion object {
        fun fromCode(code: String): Language? = values().firstOrNull { it.languageCode == code.lowercase() }
    }
}
