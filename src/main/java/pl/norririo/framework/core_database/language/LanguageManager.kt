/*
 * Chooses the app's locale, applies it to the JVM default locale and to a context's resources,
 * stores the user's choice in shared preferences and publishes changes through a flow. The
 * constructor's setup runs once per process, guarded by a companion flag: a stored language wins,
 * then the system default if supported, else Polish. setLanguage applies, stores and publishes a
 * new language. All instances share the companion state (currentLocale, flags, flow).
 */
package pl.norririo.framework.core_database.language

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.library.android_shared_preferences_library.Preferences
import java.util.Locale

class LanguageManager(activity: FragmentActivity) :
    Preferences(
        PREFERENCES_NAME,
        DatabaseApplication.application.applicationContext
    ) {

    private val defaultLocale = Locale(Language.Pl)

    private var supportedLocales = Language.languages.map(::Locale)

    /**
     * Empty means no choice has been stored yet.
     */
    private var localeFromMemory: String by StringPref(LOCALE_KEY, "")

    /**
     * saveToCache is false here, so a locale taken from the system default is applied but never
     * written to preferences.
     */
    init {
        if (!initialized) {
            var locale = Locale.getDefault()
            val isSupportedDefault = isSupported(locale)

            when {
                // A stored value is taken even if no longer supported; setCurrentLocale then maps
                // it to Polish, e.g. a stored "xx" ends up as "pl".
                localeFromMemory.isNotEmpty() -> locale = Locale(localeFromMemory)
                !isSupportedDefault -> locale = defaultLocale
            }

            setCurrentLocale(
                context = activity,
                newCurrentLocale = locale,
                saveToCache = false,
            )

            if (!wasInitialized) {
                // Puts the startup locale into the flow.
                mutableData.update { locale }
                wasInitialized = true
            }

            initialized = true
        }
    }

    fun setLanguage(context: Context, @SupportedLanguages language: String) {
        val locale = Locale(language)
        setCurrentLocale(context, locale, true)
        mutableData.update { locale }
    }

    private fun setCurrentLocale(
        context: Context,
        newCurrentLocale: Locale,
        saveToCache: Boolean
    ) {
        // Unsupported input never reaches currentLocale, so updateBaseContextLocale always applies
        // a supported locale.
        currentLocale = when {
            !isSupported(newCurrentLocale) -> defaultLocale
            else -> newCurrentLocale
        }
        updateBaseContextLocale(context = context)
        if (saveToCache) localeFromMemory = currentLocale.language ?: defaultLocale.language
    }

    private fun isSupported(locale: Locale): Boolean {
        // Compares the language code only, so a region is ignored: an en-GB system locale counts
        // as supported through "en".
        return locale.language in supportedLocales.map { it.language }
    }

    /**
     * Only a marker for callers; it has no runtime effect, and setLanguage still accepts any
     * string.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SupportedLanguages

    interface Language {

        companion object {
            const val Pl = "pl"
            const val En = "en"
            const val De = "de"
            const val Cs = "cs"
            const val Fr = "fr"
            const val Ru = "ru"
            const val Sk = "sk"
            const val Uk = "uk"
            const val Lt = "lt"

            /**
             * supportedLocales and isSupported are built from this list, so a new language needs
             * both a constant and an entry here.
             */
            val languages = listOf(Pl, En, De, Cs, Fr, Ru, Sk, Uk, Lt)
        }
    }

    // Applies the current locale as the default locale and to the resources of the given context.
    fun updateBaseContextLocale(context: Context): Context {
        val locale: Locale = currentLocale
        Locale.setDefault(locale)
        return if (Build.VERSION.SDK_INT >= 24) {
            updateResourcesLocale(context, locale)
            updateResourcesLocaleLegacy(context, locale)
        } else {
            updateResourcesLocaleLegacy(context, locale)
        }
    }

    @TargetApi(24)
    private fun updateResourcesLocale(context: Context, locale: Locale): Context {
        // The context's own configuration object is changed in place before being pushed back into
        // its resources.
        val configuration: Configuration = context.resources.configuration
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        return context.createConfigurationContext(configuration)
    }

    @Suppress("SameParameterValue")
    private fun updateResourcesLocaleLegacy(context: Context, locale: Locale): Context {
        val configuration: Configuration = context.resources.configuration
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        context.createConfigurationContext(configuration)
        return context
    }

    companion object {

        /**
         * Process-wide and Polish until the first LanguageManager finishes its setup.
         */
        var currentLocale = Locale(Language.Pl)

        private var initialized = false
        private var wasInitialized = false

        private const val PREFERENCES_NAME = "language_memory"
        private const val LOCALE_KEY = "locale_key"

        private val mutableData = MutableStateFlow(currentLocale)
        /**
         * drop(1) skips the value a collector gets first on subscribing, so collectors see only
         * locales set after they start.
         */
        val data: Flow<Locale> = mutableData.drop(1)
    }
}
