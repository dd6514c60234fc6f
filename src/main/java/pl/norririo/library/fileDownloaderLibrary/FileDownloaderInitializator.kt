package pl.norririo.library.fileDownloaderLibrary

import android.content.Context
import androidx.startup.Initializer

/** Keeps the application's context for the downloader; started by androidx.startup (the manifest). */
class FileDownloaderInitializator : Initializer<Context> {

    override fun create(context: Context): Context {
        appContext = context.applicationContext
        return appContext
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()

    companion object {
        lateinit var appContext: Context
    }
}
