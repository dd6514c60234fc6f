/*
 * Robolectric tests of Color. They cover conversion between hex, RGBA, HSL, decimal and Android
 * int colours, which side of a hex string holds alpha, invalid hex, and the hex JSON serializer.
 */
package pl.norririo.library.presentationUtils.color

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.library.presentationUtils.color.alpha.Alpha
import pl.norririo.library.presentationUtils.color.serializer.HexColorSerializer

@RunWith(RobolectricTestRunner::class)
class ColorTest {

    @Test
    fun convertsBetweenHexHslAndAndroidColors() {
        // Each of the three digits is doubled: F→FF, 8→88, 0→00, giving 255, 136, 0.
        val color = Color.fromHex("#F80")

        assertEquals(Color.fromRGBA(255, 136, 0), color)
        // With max 255 and min 0, lightness is 50% and saturation 100%. The hue is 60 × 136 / 255
        // ≈ 32.
        assertEquals("HSLColor(32,100,50)", color.asHSL().toString())
        // The Android int is ARGB, so opaque FF comes before FF8800.
        assertEquals(0xFFFF8800.toInt(), color.toAndroidColor())
        assertEquals(color, Color.fromAndroidColor(0xFFFF8800.toInt()))
    }

    @Test
    fun alphaIsReadFromTheSideThatTheHexNames() {
        // With startsWithAlpha, the leading 0x80 is the alpha.
        assertEquals(Alpha.fromIntValue(0x80), Color.fromHex("#80FF0000", startsWithAlpha = true).asRGBA().alpha)
        // Without the flag, the last byte 00 is the alpha and 80, FF, 00 are red, green and blue.
        assertEquals(Color.fromRGBA(0x80, 0xFF, 0, Alpha.fromIntValue(0)), Color.fromHex("#80FF0000"))
        // Five hex digits match no accepted length, so the result is null.
        assertEquals(null, Color.fromHexOrNull("#12345"))
        // a translucent colour without red keeps its alpha and channels as a decimal
        val translucentBlue = Color.fromRGBA(0, 0, 255, Alpha.fromIntValue(0x80))
        assertEquals(translucentBlue, translucentBlue.asDecimal().asRGBA())
    }

    @Test
    fun hexSerializerWritesAndReadsHex() {
        val json = Json.encodeToString(HexColorSerializer(), Color.fromRGBA(0, 128, 255))

        // Written as six uppercase digits with a leading #, and no alpha for an opaque colour.
        assertEquals("\"#0080FF\"", json)
        assertEquals(Color.fromRGBA(0, 128, 255), Json.decodeFromString(HexColorSerializer(), json))
    }
}
