/*
 * Checks that LanguageManager falls back to Polish when the system language is not supported, and
 * that choosing English changes both the current locale and the language ItemSqlBuilder binds when
 * item names are read.
 */
package pl.norririo.framework.core_database.language

import androidx.fragment.app.FragmentActivity
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class LanguageManagerTest {

    /**
     * The default locale is JVM-wide, so it is captured here and restored in tearDown.
     */
    private val systemLocale = Locale.getDefault()

    @After
    fun tearDown() {
        Locale.setDefault(systemLocale)
        stopKoin()
    }

    @Test
    fun anUnsupportedSystemLanguageFallsBackToPolishAndAChosenOneIsWhatTheDatabaseIsReadIn() {
        Locale.setDefault(Locale("es"))
        // Clears the private static "initialized" flag through reflection (null target, since the
        // field is static), so the constructor sets the locale again from the "es" default instead
        // of keeping an earlier result.
        LanguageManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val languageManager = LanguageManager(activity)
        assertEquals("pl", LanguageManager.currentLocale.language)

        languageManager.setLanguage(activity, LanguageManager.Language.En)
        assertEquals("en", LanguageManager.currentLocale.language)
        // The built query's bound arguments hold only the chosen language code.
        assertEquals(listOf("en"), ItemSqlBuilder().withName().buildSql().array.toList())
    }
}
