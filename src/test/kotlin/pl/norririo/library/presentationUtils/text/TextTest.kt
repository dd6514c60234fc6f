/*
 * Checks that `Text` values resolve to strings: from a resource id, from JSON that names resources
 * by identifier, and from raw text.
 */
package pl.norririo.library.presentationUtils.text

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.library.translationsLibrary.R

@RunWith(RobolectricTestRunner::class)
class TextTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun resolvesTranslationThroughCommittedId() {
        assertEquals("Cancel", Text.Resource.from(R.string.cancel).get(context))
    }

    @Test
    fun resolvesStoredTextByResourceNameWithArguments() {
        val stored = """[{"type":"resource","identifier":"cancel"},
            {"type":"resourceWithArguments","identifier":"value_distance_from_you","arguments":["2 km"]},
            {"type":"raw","value":"Rynek"}]"""

        // The `type` field picks the `Text` variant; identifiers are looked up by resource name,
        // and `arguments` fill the string's placeholders.
        val texts = Json.decodeFromString<List<Text>>(stored)

        assertEquals(listOf("Cancel", "2 km from you", "Rynek"), texts.map { it.get(context) })
    }

    @Test
    fun missingResourceGivesEmptyTextOutsideDevelopBuild() {
        // An identifier with no matching resource resolves to an empty string in this build.
        assertEquals("", Text.Resource("no_such_text").get(context))
    }
}
