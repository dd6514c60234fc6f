package pl.norririo.componentMainMap.configuration

import android.content.Context
import androidx.startup.Initializer

/** Keeps the application's context for the main map, as androidx.startup creates it at the process's start. */
class MapContextInitializator : Initializer<Context> {

    override fun create(context: Context): Context {
        appContext = context.applicationContext
        return appContext
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()

    companion object {
        lateinit var appContext: Context
            private set
    }
}
