/*
 * Checks the units library: conversions between distance, speed and duration units and between
 * multiplatform and Kotlin durations. It also checks arithmetic and comparisons on distances and
 * speeds and the time needed to cover a distance. Further tests cover display strings for
 * distances and durations and the JSON serializers that write distances as meters and durations as
 * seconds.
 */
package pl.norririo.library.units

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.kilometers
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.distance.serializer.DistanceMetersSerializer
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.units.duration.serializer.SecondDurationSerializer
import pl.norririo.library.units.duration.toKotlinDuration
import pl.norririo.library.units.duration.toMultiplatformDuration
import pl.norririo.library.units.speed.getKilometersPerHour
import pl.norririo.library.units.speed.kilometersPerHour
import pl.norririo.library.units.speed.metersPerSecond
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class UnitsTest {

    /**
     * Each property names its serializer, so the JSON holds plain numbers rather than objects.
     */
    @Serializable
    private class Attributes(
        @Serializable(DistanceMetersSerializer::class) val distance: Distance,
        @Serializable(SecondDurationSerializer::class) val duration: Duration,
    )

    @Test
    fun `units convert between each other`() {
        assertEquals(1500.0, 1.5.kilometers.inMeters, 1e-9)
        assertEquals(0.25, 250.meters.inKilometers, 1e-9)
        assertEquals(2000.0, 2.meters.inMillimeters, 1e-9)
        /**
         * Here 36 km/h is 36000 m in 3600 s, which is 10 m/s.
         */
        assertEquals(10.0, 36.kilometersPerHour.inMetersPerSecond, 1e-9)
        assertEquals(5.kilometersPerHour, 5.getKilometersPerHour())
        assertEquals(90.seconds, 90.seconds.toMultiplatformDuration().toKotlinDuration())
        /**
         * Here 1.5 s converts to 1500 whole milliseconds, so no fraction is lost.
         */
        assertEquals(1500L, 1.5.seconds.toMultiplatformDuration().inWholeMilliseconds)
    }

    @Test
    fun `distances and speeds calculate and compare`() {
        assertEquals(1.2.kilometers, 1.kilometers + 200.meters)
        assertTrue((100.meters - 150.meters).isNegative)
        assertEquals(50.meters, 200.meters * 0.25)
        // Dividing a distance by a distance gives a plain ratio, here 50 / 100 = 0.5.
        assertEquals(0.5, 50.meters / 100.meters, 1e-9)
        assertTrue(25.meters < 0.1.kilometers && 20.meters >= 20.0.meters)
        assertEquals(4.metersPerSecond, (3.metersPerSecond + 5.metersPerSecond) / 2)
        // Here 5 km/h is about 1.39 m/s, so it is less than 2 m/s.
        assertTrue(5.kilometersPerHour < 2.metersPerSecond)
    }

    @Test
    fun `time to cover a distance depends on speed`() {
        // At 6 km/h, 1 km takes 1/6 h, which is 10 minutes.
        assertEquals(10.minutes, (1.kilometers withSpeed 6.kilometersPerHour).toKotlinDuration())
        // Zero distance at zero speed gives zero time, not an infinite or undefined result.
        assertEquals(0.seconds, (0.meters withSpeed 0.metersPerSecond).toKotlinDuration())
    }

    @Test
    fun `formats distances and durations for display`() {
        // Below 1 km the meters are rounded to whole numbers, so 850.4 becomes 850. At 999.6 m the
        // rounding reaches 1000, which is shown as "1.0 km". Kilometers show one decimal, so 12345
        // m becomes "12.3 km".
        assertEquals("850 m", 850.4.meters.toStringKmMetres())
        assertEquals("1.0 km", 999.6.meters.toStringKmMetres())
        assertEquals("12.3 km", 12_345.meters.toStringKmMetres())
        // Minutes are whole, so 59 s shows as 0. From 60 minutes up, hours are split off, so 65
        // min is "1 h 5 min".
        assertEquals("0 min", 59.seconds.toStringMinute())
        assertEquals("45 min", 45.minutes.toStringMinute())
        assertEquals("1 h 5 min", 65.minutes.toMultiplatformDuration().toStringMinute())
    }

    @Test
    fun `serializers write meters and seconds and read them back`() {
        val json = Json.encodeToString(Attributes(1.5.kilometers, 90.5.seconds.toMultiplatformDuration()))
        // The distance is written as a double. The integer 1500 is still read back as 1.5 km.
        assertEquals("""{"distance":1500.0,"duration":90.5}""", json)
        val read = Json.decodeFromString<Attributes>("""{"distance":1500,"duration":90.5}""")
        assertEquals(1.5.kilometers, read.distance)
        assertEquals(90.5.seconds, read.duration.toKotlinDuration())
    }
}
