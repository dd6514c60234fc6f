/*
 * Feeds CompassManager a rotation vector through Robolectric's shadow SensorManager and checks the
 * azimuth it derives. It then checks that unregistering removes the manager, which is itself the
 * sensor listener, from the sensor manager.
 */
package pl.norririo.library.compass_view

import android.hardware.Sensor
import android.hardware.SensorManager
import kotlin.math.PI
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import pl.norririo.library.compass_view.provider.CompassManager

@RunWith(RobolectricTestRunner::class)
class CompassManagerTest {

    @Test
    fun headingFollowsTheRotationSensorUntilUnregistered() {
        val application = RuntimeEnvironment.getApplication()
        val sensorManager = application.getSystemService(SensorManager::class.java)
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        // The rotation vector sensor is added before CompassManager is built, so it is already
        // present whenever the manager looks for it.
        shadowOf(sensorManager).addSensor(sensor)
        val compass = CompassManager(application)

        compass.register()
        // The device turned a quarter clockwise from north: -90° about the vertical axis
        val quarterTurn = floatArrayOf(0f, 0f, sin(-PI / 4).toFloat())
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, quarterTurn).build())

        // A rotation of -90° about z is read back as an azimuth of 90°, within 0.01°.
        assertEquals(90f, compass.azimuth.value, 0.01f)
        compass.unregister()
        assertFalse(shadowOf(sensorManager).hasListener(compass))
    }
}
