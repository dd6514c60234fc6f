package library.admistad.pl.map_library.downloader

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Saves what a URL answers into a file; an answer other than 200 is an error and writes nothing. */
object FileDownloader {
    private const val TIMEOUT_MILLIS = 15000

    @Throws(IOException::class)
    fun download(url: String, file: File) {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MILLIS
        connection.readTimeout = TIMEOUT_MILLIS
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IOException("HTTP ${connection.responseCode} for $url")
            connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
        } finally {
            connection.disconnect()
        }
    }
}
