/*
 * Checks FileDownloadManager's default download path and UnzipSessions on Robolectric. A zip with
 * one entry is built in memory and served over HTTP on the loopback address. The shadow
 * DownloadManager only records requests, so completeDownload fetches the file and broadcasts
 * completion itself. The first test waits for a final status, compares the bytes, then unzips the
 * file and waits for the unzip session to end. The second checks that a missing archive is refused
 * at once.
 */
package pl.norririo.library.fileDownloaderLibrary

import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.fileDownloaderLibrary.downloadService.DownloadRequestResult
import pl.norririo.library.fileDownloaderLibrary.downloadService.default_.DefaultDownloadService
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatus
import pl.norririo.library.fileDownloaderLibrary.unzip.UnzipResult
import pl.norririo.library.fileDownloaderLibrary.unzip.UnzipSessions
import pl.norririo.library.presentationUtils.text.Text

@RunWith(RobolectricTestRunner::class)
class FileDownloaderTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * One entry whose content is the text "tile", which the unzip check reads back.
     */
    private val zip = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("tiles/0/0/0.pbf"))
            zip.write("tile".toByteArray())
            zip.closeEntry()
        }
    }.toByteArray()

    // The test's own file server on this machine
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Port 0 above lets the system choose a free port, read back through server.address. The
        // handler answers every request with 200, the archive's length and its bytes.
        createContext("/tiles.zip") { exchange ->
            exchange.sendResponseHeaders(200, zip.size.toLong())
            exchange.responseBody.use { it.write(zip) }
        }
        // Started here, before any download can fetch from it.
        start()
    }

    init {
        // As androidx.startup does when the app's process starts (once a process)
        FileDownloaderInitializator().create(application)
    }

    /**
     * stop(0) stops the server without waiting for exchanges still in progress.
     */
    @After
    fun stopServer() = server.stop(0)

    /** Does what Android's download provider does with an enqueued request: fetches it and broadcasts. */
    private fun completeDownload(id: Long) {
        // The shadow request holds the URI and destination given to DownloadManager. Setting the
        // sizes and STATUS_SUCCESSFUL makes a query for this id read as finished by the time the
        // broadcast arrives.
        val manager = application.getSystemService(DownloadManager::class.java)
        val request = shadowOf(shadowOf(manager).getRequest(id))
        val bytes = URL(request.uri.toString()).readBytes()
        File(request.destination.path!!).writeBytes(bytes)
        request.totalSize = bytes.size.toLong()
        request.bytesSoFar = bytes.size.toLong()
        request.status = DownloadManager.STATUS_SUCCESSFUL
        application.sendBroadcast(
            Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)
        )
        // Idling the main looper lets receivers of ACTION_DOWNLOAD_COMPLETE handle the broadcast
        // before this returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun downloadsAZipOverHttpReportsSuccessAndUnzipsIt() {
        val manager = FileDownloadManager.default(
            DefaultDownloadService(Text.Raw("Offline map"), Text.Raw("Tiles")), CoroutineScope(Dispatchers.Default)
        )
        val zipFile = File(application.filesDir, "tiles.zip")
        val url = "http://127.0.0.1:${server.address.port}/tiles.zip"

        // requestDownload suspends, so it runs under runBlocking; the request is only enqueued
        // until completeDownload fetches it.
        val result = runBlocking { manager.requestDownload(url, zipFile) }
        assertTrue(result is DownloadRequestResult.DownloadStarted)
        completeDownload(result.id.rawValue)

        // Waits up to 10 s for a final status, Success or Failure, so a failed download ends the
        // wait instead of running into the timeout.
        val status = runBlocking { withTimeout(10_000) { result.downloadSession.statusFlow.first { it is DownloadStatus.Success || it is DownloadStatus.Failure } } }
        assertTrue(status is DownloadStatus.Success)
        assertTrue(zipFile.readBytes().contentEquals(zip))

        val destination = File(application.filesDir, "map")
        // The archive may still be extracting when unzip returns, hence the polling below.
        val unzip = UnzipSessions.unzip(zipFile, destination)
        assertTrue(unzip is UnzipResult.Started)
        val tile = File(destination, "tiles/0/0/0.pbf")
        // Up to 100 checks, 50 ms apart (about 5 s at most), until no session is left for this
        // archive and destination.
        repeat(100) { if (UnzipSessions.findSession(zipFile, destination) != null) Thread.sleep(50) }
        assertNull(UnzipSessions.findSession(zipFile, destination))
        // The entry's path inside the archive is kept below the destination directory.
        assertEquals("tile", tile.readText())
    }

    @Test
    fun unzippingAMissingFileIsRefused() {
        val missing = File(application.filesDir, "missing.zip")

        // Reported as FileDoesNotExists directly by the unzip call.
        assertTrue(UnzipSessions.unzip(missing, File(application.filesDir, "map")) is UnzipResult.FileDoesNotExists)
    }
}
