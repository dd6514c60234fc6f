/*
 * Sends one request through a Ktor client whose defaultRequest block runs
 * AndroidDeviceInterceptor, then checks the headers that the GuideServer recorded for it: app id,
 * app version, language and platform.
 */
package pl.norririo.framework.core_treespot_framework.networking

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.get
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.language.LanguageManager
import stubs.server.GuideServer

@RunWith(RobolectricTestRunner::class)
class AndroidDeviceInterceptorTest {

    private val server = GuideServer()

    @After
    fun tearDown() = server.close()

    @Test
    fun theAppsRequestsCarryTheDeviceHeaders() = runBlocking<Unit> {
        // The Core globals are set before the interceptor is built and used, so the header values
        // are known.
        Core.APP_ID = "guide.example"
        Core.APP_VERSION = "3.0.5"
        val interceptor = AndroidDeviceInterceptor()
        // joined as the app's HttpClient joins it
        HttpClient(OkHttp) { defaultRequest { interceptor.intercept(this) } }.use { it.get("${server.baseUrl}update/modifiedAt") }

        // Header names are case-insensitive, so the keys are lowercased before they are looked up.
        val headers = server.lastHeaders.mapKeys { it.key.lowercase() }
        assertEquals(
            listOf("guide.example", "3.0.5", LanguageManager.currentLocale.language),
            listOf("x-app-id", "x-app-version", "accept-language").map { headers[it]?.single() }
        )
        // Only the prefix of the platform value is fixed, so only startsWith("android") is
        // checked.
        assertEquals(true, headers["x-platform"]?.single()?.startsWith("android"))
    }
}
