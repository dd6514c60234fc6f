/*
 * Listens to the rotation-vector sensor between register() and unregister() and publishes the
 * heading as a StateFlow, which stays at 0 until the first reading arrives.
 */
package pl.norririo.library.compass_view.provider

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Turns the rotation-vector sensor's readings into the device's heading, in degrees from north (0 to 360). */
class CompassManager(context: Context) : SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val mutableAzimuth = MutableStateFlow(0f)
    /**
     * Reused on each event: a 3x3 rotation matrix stored as nine floats.
     */
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)

    val azimuth: StateFlow<Float> = mutableAzimuth

    fun register() {
        // On a device without this sensor nothing is registered, and azimuth never changes from 0.
        sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.let { sensor ->
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun unregister() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        SensorManager.getOrientation(rotationMatrix, orientation)
        // getOrientation gives the azimuth in radians from -π to π; after converting to degrees,
        // adding 360 and taking the remainder, -90 becomes 270 and 90 stays 90.
        mutableAzimuth.value = (Math.toDegrees(orientation[0].toDouble()).toFloat() + 360f) % 360f
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit
}
