/*
 * Tests three helper libraries under Robolectric. Preferences delegates store values in named
 * shared preferences. AndroidBundle serializes a @Serializable class into a Bundle and back.
 * Translation resources are reached through Text and the R ids. Every read uses a new Settings
 * instance, so the values it returns come from storage and not from the object that wrote them.
 */
package pl.norririo.library.android_shared_preferences_library

import android.content.Context
import android.os.Bundle
import kotlinx.serialization.Serializable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.library.androidBundleSerialization.bundle.AndroidBundle
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.translationsLibrary.R

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Each property is delegated to a typed pref with a key and a default, and reads and writes go
     * to the store named test_settings.
     */
    private class Settings(context: Context) : Preferences("test_settings", context) {
        var launches by IntPref("launches", 0)
        var tutorialSeen by BoolPref("tutorial_seen", false)
        var locale: String? by StringPref("locale", "pl")
    }

    @Serializable
    private data class ScreenState(val query: String?, val title: Text, val page: Int = 0)

    @Test
    fun valuesSurviveANewInstanceAndUnsetValuesGiveTheirDefaults() {
        assertEquals(listOf(0, false, "pl"), Settings(context).run { listOf(launches, tutorialSeen, locale) })

        Settings(context).apply {
            launches = 3
            tutorialSeen = true
            locale = "en"
        }
        assertEquals(listOf(3, true, "en"), Settings(context).run { listOf(launches, tutorialSeen, locale) })

        /**
         * Writing null to the nullable pref makes the next read return the default again, as if
         * the value had never been set.
         */
        Settings(context).locale = null
        assertEquals("pl", Settings(context).locale)
    }

    @Test
    fun bundleGivesBackTheStoredState() {
        val bundleSerializer = AndroidBundle()
        val state = ScreenState(null, Text.Resource(R.string.cancel), page = 2)

        // The dumped result is copied into a new Bundle below, so load reads only what dump wrote.
        val bundle = bundleSerializer.dump(ScreenState.serializer(), state)

        // Equality covers the null query, the Text resource and the page, so each field type
        // survives the round trip.
        assertEquals(state, bundleSerializer.load(ScreenState.serializer(), Bundle(bundle)))
    }

    @Test(expected = IllegalArgumentException::class)
    fun bundleWithoutAStateFails() {
        // An empty Bundle holds none of the fields, so load throws IllegalArgumentException.
        AndroidBundle().load(ScreenState.serializer(), Bundle())
    }

    @Test
    fun translationsResolveThroughTheCommittedIds() {
        assertEquals("No permission", context.getString(R.string.no_permission))
        assertEquals("Cancel", Text.Resource(R.string.cancel).getText(context))
        assertEquals(
            listOf("1 minute", "5 minutes"),
            listOf(1, 5).map { context.resources.getQuantityString(R.plurals.minutes_value, it, it) }
        )
    }
}
