/*
 * Drives the user-location button's view model through its click cycle on Robolectric's location
 * and sensor managers, with a rotation-vector sensor added and location permitted. The button is
 * fed from the view model's state LiveData, and each one-shot effect is collected. Every step then
 * checks the model state, the latest effect, and the button's icon and rotation. The expected
 * cycle is idle, follow location, compass, then a camera reset back to idle, and a click with
 * location off gives the disabled effect.
 */
package pl.norririo.library.mapButtonsLibrary

import android.Manifest
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import kotlin.math.PI
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer
import pl.norririo.library.location.configuration.LocationContextInitializer
import pl.norririo.library.mapButtonsLibrary.userLocation.SensorFollowRotationController
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import testing.HostActivity

@RunWith(RobolectricTestRunner::class)
class UserLocationButtonTest {
    private val application = RuntimeEnvironment.getApplication()
    private val locationManager = application.getSystemService(LocationManager::class.java)
    private val sensorManager = application.getSystemService(SensorManager::class.java)
    /**
     * Added to the sensor manager in init, so the compass mode has a rotation-vector sensor to
     * listen to.
     */
    private val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)

    init {
        // As the app's process starts them from the manifest
        Robolectric.setupContentProvider(CoroutinePermissionsInitializer::class.java)
        LocationContextInitializer().create(application)
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(sensorManager).addSensor(sensor)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun fix(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).also {
        it.latitude = latitude
        it.longitude = longitude
        it.time = System.currentTimeMillis()
    }

    @Test
    fun buttonCyclesFollowLocationThenCompassAndFollowsTheLocationState() {
        val request = LocationRequest.create()
        val model = UserLocationViewModel(
            CoroutinePermissions.instance, SensorFollowRotationController(CoroutinePermissions.instance, request), request
        )
        val button = UserLocationButton(Robolectric.buildActivity(HostActivity::class.java).setup().get())
        // Kept so that identity checks can tell when the idle icon is back.
        val idleIcon = button.drawable
        val effects = mutableListOf<UserLocationViewEffect>()
        // As the main map's HUD joins them
        model.start()
        // The button takes its state and rotation only through this observer.
        model.stateData.observeForever {
            button.setState(it.buttonStateUser)
            button.rotation = it.rotation
        }
        // Only non-null effects are collected, in the order they arrive.
        model.effectData.observeForever { it.getObject()?.let(effects::add) }

        // First click: the model asks for location, and the simulated fix then moves it to follow
        // location with a show-position effect.
        model.onUserLocationButtonClicked(false)
        idle()
        shadowOf(locationManager).simulateLocation(fix(51.65, 17.81))
        idle()
        assertEquals(UserLocationButtonState.FOLLOW_LOCATION, model.userLocationState)
        assertEquals(51.65, (effects.last() as UserLocationViewEffect.ShowUserPosition).position.latitude, 1e-9)

        // Second click: compass mode, which needs both a fix and a sensor event before it sets a
        // bearing.
        model.onUserLocationButtonClicked(false)
        idle()
        shadowOf(locationManager).simulateLocation(fix(51.66, 17.80))
        idle()
        // The device turned a quarter clockwise from north
        val quarterTurn = floatArrayOf(0f, 0f, sin(-PI / 4).toFloat())
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, quarterTurn).build())
        idle()
        val bearing = effects.last() as UserLocationViewEffect.SetNewBearing
        assertEquals(90.0, bearing.bearing, 0.01)
        assertEquals(17.80, bearing.position!!.longitude, 1e-9)
        // The button turns the opposite way, to −90°, and shows a different icon.
        assertEquals(-90f, button.rotation, 0.01f)
        assertNotSame(idleIcon, button.drawable)

        // Third click: the camera is reset, rotation returns to 0, and the very same idle icon
        // object is shown.
        model.onUserLocationButtonClicked(false)
        idle()
        assertEquals(UserLocationViewEffect.ResetCamera, effects.last())
        assertEquals(0f, button.rotation, 0.01f)
        assertSame(idleIcon, button.drawable)

        // Location switched off while following: told, and the button goes back to idle
        shadowOf(locationManager).setLocationEnabled(false)
        // With location services off, this click gives the disabled effect and leaves the model
        // idle.
        model.onUserLocationButtonClicked(false)
        idle()
        assertEquals(UserLocationViewEffect.LocationDisabled, effects.last())
        assertEquals(UserLocationButtonState.IDLE, model.userLocationState)
    }
}
