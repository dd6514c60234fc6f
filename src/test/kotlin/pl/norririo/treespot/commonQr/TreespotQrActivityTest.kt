/*
 * Robolectric test of how TreespotQrActivity routes scanned codes. QrHost records which listener
 * method each code reaches. Before each test the guide is downloaded and the navigation repository
 * module is loaded. scan queues a code with QrCodeScanner.show, starts scanning with openQrCodes
 * and polls until a result is recorded. With the camera permission granted, four codes are
 * checked: a guide item URL, a bare item number, an outside web address and plain text. Each must
 * end in its own listener call.
 */
package pl.norririo.treespot.commonQr

import android.Manifest
import android.os.Bundle
import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer
import pl.norririo.treespot.commonQr.treespot.TreespotQrActivity
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule
import pl.norririo.treespot.treespotCommon.baseItem.Www
import qrScanner.QrCodeScanner
import stubs.server.GuideServer
import testing.downloadTheGuide

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class TreespotQrActivityTest {

    /**
     * Each method appends one string, so a scan's outcome can be compared as a whole list. The
     * string is the item kind and id, the website's value (empty when null), or a fixed word.
     */
    class QrHost : TreespotQrActivity() {
        val opened = mutableListOf<String>()

        override val listener = object : TreespotQrListener {
            override fun unknownCode(code: TreespotCode) { opened += "unknown" }
            override fun noCameraPermission() { opened += "no camera" }
            override fun openArticleDetail(itemId: ItemId) { opened += "article $itemId" }
            override fun openTripDetail(itemId: ItemId) { opened += "trip $itemId" }
            override fun openEventDetail(itemId: ItemId) { opened += "event $itemId" }
            override fun openPlaceDetail(itemId: ItemId) { opened += "place $itemId" }
            override fun openWebsite(www: Www) { opened += www.value.orEmpty() }
        }

        /**
         * The AppCompat theme is set before super.onCreate, so it is in place when the activity is
         * created.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * The steps run in order: the guide download, then the navigation repository module, then
     * CoroutinePermissionsInitializer is set up as a content provider.
     */
    @Before
    fun downloadGuide() {
        downloadTheGuide()
        loadKoinModules(listOf(AppNavRepositoryModule()))
        Robolectric.setupContentProvider(CoroutinePermissionsInitializer::class.java)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Clears earlier results and queues the code before openQrCodes starts the scan. It then polls
     * up to 100 times, sleeping 20 ms and idling the main looper each time, about 2 s in all, and
     * stops once anything is recorded. A copy is returned, so the next scan's clear does not
     * change it.
     */
    private fun QrHost.scan(code: String): List<String> {
        opened.clear()
        QrCodeScanner.show(code)
        openQrCodes()
        repeat(100) { if (opened.size < 1) Thread.sleep(20).also { shadowOf(Looper.getMainLooper()).idle() } }
        return opened.toList()
    }

    @Test
    fun scannedCodeOpensItsItemByKindOrItsPage() {
        val activity = Robolectric.buildActivity(QrHost::class.java).setup().get()
        // The camera permission is granted before the first scan, so none of the scans is expected
        // to report "no camera".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)

        // The guide URL names item 4, which must open as a trip, while the bare code 1 must open
        // as a place. An outside address is passed on as-is, and plain text counts as unknown.
        assertEquals(listOf("trip 4"), activity.scan("https://guide.example/pl/item/4"))
        assertEquals(listOf("place 1"), activity.scan("1"))
        assertEquals(listOf("https://ostrow.example/"), activity.scan("https://ostrow.example/"))
        assertEquals(listOf("unknown"), activity.scan("hello"))
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val guideServer = TestTreespotApplication.GuideServerRule()
    }
}
