package pl.norririo.componentOfflineMap.configuration

import android.content.Context
import androidx.startup.Initializer

/** Keeps the application's context for the offline map, as androidx.startup creates it at the process's start. */
class OfflineMapContextInitializator : Initializer<Context> {

    override fun create(context: Context): Context {
        appContext = context.applicationContext
        return appContext
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()

    companion object {
        private lateinit var appContext: Context

        fun getAppContext(): Context = appContext
    }
}
