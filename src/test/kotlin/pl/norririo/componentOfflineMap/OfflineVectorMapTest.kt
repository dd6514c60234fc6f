/*
 * Tests the offline map component end to end. The first test downloads the vector tiles package
 * through DownloadManager, checks that it is unpacked, serves it through the local HTTP server,
 * and then removes it. The second test unzips the map styles from the app's assets and serves
 * them. A JDK HttpServer on a free loopback port serves the zip, which is built in memory.
 * Robolectric's DownloadManager only records requests, so completeDownload performs the transfer
 * and sends the completion broadcast that the app waits for. Koin is started inside the test that
 * needs it, and both Koin and the map server are stopped after each test.
 */
package pl.norririo.componentOfflineMap

import android.app.DownloadManager
import android.content.Intent
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.net.InetSocketAddress
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.componentOfflineMap.configuration.OfflineMapModule
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.componentOfflineMap.downloader.OfflineMapDownloaderModule
import pl.norririo.componentOfflineMap.server.TilesHttpRouter
import pl.norririo.componentOfflineMap.tasks.UnzipMapStyleTask
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication
import pl.norririo.componentOfflineMap.view.VectorTilesViewModel
import pl.norririo.library.fileDownloaderLibrary.FileDownloaderInitializator
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonUi.server.LocalServer
import pl.norririo.treespot.guideCommon.settings.SettingsRepository
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class OfflineVectorMapTest {
    private val application = RuntimeEnvironment.getApplication()

    // The vector tiles package as the map server gives it: vector tiles and terrain, zipped
    private val tiles = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            mapOf("tiles/14/9134/5462.pbf" to "vector tile", "terrain/14/9134/5462.png" to "terrain").forEach { (name, text) ->
                zip.putNextEntry(ZipEntry(name))
                // Each entry's content is its own short text, which the served files are later
                // compared against.
                zip.write(text.toByteArray())
                // Each entry is closed before the next putNextEntry, so every name holds only its
                // own bytes.
                zip.closeEntry()
            }
        }
    }.toByteArray()

    /**
     * Port 0 lets the OS choose a free port, read back later through mapServer.address.port; a
     * backlog of 0 means the system default.
     */
    private val mapServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Sends status 200 with the exact body length, so the client sees a complete, fixed-size
        // response.
        createContext("/maps/vector-tiles.zip") { exchange ->
            exchange.sendResponseHeaders(200, tiles.size.toLong())
            exchange.responseBody.use { it.write(tiles) }
        }
        // Starts listening as soon as the test instance is built, before the download is enqueued.
        start()
    }

    /**
     * JUnit builds a new instance for each test, so this runs once before every test.
     */
    init {
        // As androidx.startup does when the app's process starts
        FileDownloaderInitializator().create(application)
    }

    @After
    fun tearDown() {
        stopKoin()
        mapServer.stop(0)
    }

    /** Does what Android's download provider does with the enqueued request: fetches it and broadcasts. */
    private fun completeDownload() {
        // Wraps the DownloadManager in its Robolectric shadow, which exposes the enqueued requests
        // and lets their status be set.
        val manager = shadowOf(application.getSystemService(DownloadManager::class.java))
        waitFor { manager.requestCount > 0 }
        // Picks the first id in 0 to 9 that has a request, which is the one the view model
        // enqueued.
        val id = (0L..9L).first { manager.getRequest(it) != null }
        val request = shadowOf(manager.getRequest(id))
        // Fetches the request's own URI, so the bytes are those the map server sends.
        val bytes = URL(request.uri.toString()).readBytes()
        // Writes the bytes to the destination the app chose, where its completion handling will
        // look for the file.
        File(request.destination.path!!).writeBytes(bytes)
        request.totalSize = bytes.size.toLong()
        request.bytesSoFar = bytes.size.toLong()
        // Marks the request as complete at its full size, so a status query reports success.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // The broadcast carries the download id, which the app's receiver uses to find and check
        // this request.
        application.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
    }

    @Test
    fun tilesPackageIsDownloadedExtractedAndServedByTheLocalServer() {
        // The component's two modules are joined with a settings repository that answers only the
        // package-address key with the map server's URL.
        startKoin {
            androidContext(application)
            modules(OfflineMapModule(), OfflineMapDownloaderModule(), module {
                // the guide's setting that names the package's address
                single<SettingsRepository> {
                    object : SettingsRepository {
                        override suspend fun getValue(key: String) =
                            if (key == "app-offline-map-url") "http://127.0.0.1:${mapServer.address.port}/maps/vector-tiles.zip" else ""
                    }
                }
            })
        }
        val viewModel = getKoin().get<VectorTilesViewModel>()
        // Before anything is downloaded, the state is idle.
        assertTrue(viewModel.stateFlow.value.idle)

        // download() only enqueues the request; completeDownload then supplies the bytes and the
        // broadcast.
        viewModel.download()
        completeDownload()
        waitFor { viewModel.stateFlow.value.isReadyToUse }
        val directory = getKoin().get<VectorMapTilesDirectory>()
        assertFalse(directory.isDownloaded())

        // The server listens on the fixed AppConstants.serverPort; the loop below waits until it
        // answers at its root.
        val server = LocalServer()
        server.addRouter(getKoin().get<TilesHttpRouter>())
        server.start()
        val address = "http://127.0.0.1:${AppConstants.serverPort}"
        waitFor { runCatching { URL(address).readText() }.isSuccess }
        // Paths under /data/ map onto the zip's entries, so each file is served with its original
        // content.
        assertEquals("vector tile", URL("$address/data/tiles/14/9134/5462.pbf").readText())
        assertEquals("terrain", URL("$address/data/terrain/14/9134/5462.png").readText())
        // A tile that is not in the package gives a 404, which URL.readText raises as
        // FileNotFoundException.
        assertTrue(runCatching { URL("$address/data/tiles/14/0/0.pbf").readText() }.exceptionOrNull() is FileNotFoundException)

        // Removal brings the state back to idle and the directory is no longer ready to use.
        viewModel.remove()
        waitFor { viewModel.stateFlow.value.idle }
        assertFalse(directory.isReadyToUse())
    }

    // The database tasks of the offline map's component unzip its styles, which the local server then serves
    @Test
    @Config(application = TestTreespotApplication::class)
    fun theMapStylesAreUnzippedFromTheAppsAssetsAndServed() = runBlocking<Unit> {
        // A no-op progress receiver is passed, and the error receiver rethrows the task's error,
        // so a failing unzip fails the test.
        UnzipMapStyleTask().doExecute({}, { throw it.error })
        val directory = VectorMapTilesDirectory(application)
        assertTrue(directory.hasStyles())

        val server = LocalServer()
        // The router is built directly from the directory's styles and data folders, with no Koin
        // context started.
        server.addRouter(TilesHttpRouter(directory.getStylesDirectory(), directory.getDataDirectory()))
        server.start()
        val address = "http://127.0.0.1:${AppConstants.serverPort}"
        waitFor { runCatching { URL(address).readText() }.isSuccess }
        // The served style refers to the tiles through the /data/ URL template that the router
        // answers.
        assertTrue(URL("$address/style/tiles.json").readText().contains("/data/tiles/{z}/{x}/{y}.pbf"))
    }
}
