/*
 * Tests CoroutinePermissions against PermissionActivity on Robolectric. A request runs on an
 * unconfined coroutine until it suspends. answer then builds the permission activity that the
 * request started, grants the chosen permissions and hands the activity the result. answeredAtOnce
 * checks that a request finished without starting any activity. Each test makes a first request
 * that asks the user, then a second that must be answered from what the first left behind.
 */
package pl.norririo.library.coroutinePermission

import android.Manifest
import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.coroutinePermission.location.LocationPermission

@RunWith(RobolectricTestRunner::class)
class PermissionsTest {
    private val application = RuntimeEnvironment.getApplication()

    // Robolectric does not create the manifest's providers itself; the app's process does.
    private val permissions = Robolectric.setupContentProvider(CoroutinePermissionsInitializer::class.java)
        .let { CoroutinePermissions.instance }
    private val camera = Manifest.permission.CAMERA

    /** The next permission activity started, skipping the system's permission dialog it opens. */
    private fun startedPermissionActivity() = generateSequence { shadowOf(application).nextStartedActivity }
        .firstOrNull { it.component?.className == PermissionActivity::class.java.name }

    /** Starts [request], answers the permission activity it opens granting [granted], gives the result. */
    private fun <T> answer(granted: List<String>, request: suspend () -> T): T {
        // Unconfined runs request in this thread up to its first suspension, by which point it has
        // started the permission activity.
        val result = CoroutineScope(Dispatchers.Unconfined).async { request() }
        // setup takes the activity through create, start and resume, where it asks for the
        // permissions that lastRequestedPermission then holds.
        val activity = Robolectric.buildActivity(PermissionActivity::class.java, startedPermissionActivity())
            .setup().get()
        val asked = shadowOf(activity).lastRequestedPermission
        // Granted in the shadow application before the result is delivered, so a later permission
        // check agrees with the answers.
        shadowOf(application).grantPermissions(*granted.toTypedArray())
        val answers = asked.requestedPermissions
            .map { if (it in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers.toIntArray())
        // The activity has to finish itself once it has passed the answers on.
        assertTrue(activity.isFinishing)
        // await returns the request's value, waiting only if it has not resumed yet.
        return runBlocking { result.await() }
    }

    /** Runs [request], which must resume without opening the permission activity. */
    private fun <T> answeredAtOnce(request: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Unconfined).async { request() }
        // The sequence drains the started activities, so null means none of them was the
        // permission activity.
        assertNull(startedPermissionActivity())
        // Completed right after async returned: the request never suspended to wait for an answer.
        assertTrue(result.isCompleted)
        return runBlocking { result.await() }
    }

    @Test
    fun grantedPermissionResumesTrueAndIsNotAskedAgain() {
        assertTrue(answer(listOf(camera)) { permissions.request(camera) })

        // The camera permission, now granted, is answered without opening the activity again.
        assertTrue(answeredAtOnce { permissions.request(camera) })
    }

    @Test
    fun deniedPermissionResumesFalseAndTheDenialIsRemembered() {
        assertFalse(answer(emptyList()) { permissions.request(camera) })

        // The denial stays: the second request gives false without asking.
        assertFalse(answeredAtOnce { permissions.request(camera) })
    }

    @Test
    fun locationGrantedOnlyApproximatelyIsCoarse() {
        // Only ACCESS_COARSE_LOCATION is granted, so any fine location permission asked together
        // with it is denied.
        val location = answer(listOf(Manifest.permission.ACCESS_COARSE_LOCATION)) { permissions.requestLocation() }

        assertEquals(LocationPermission.COARSE, location)
        // observeLocation's first value reflects the same coarse-only grant.
        assertEquals(LocationPermission.COARSE, runBlocking { permissions.observeLocation().first() })
    }
}
