/*
 * An application base class whose onCreate fills process-wide statics in a fixed order; the
 * companion then hands them to the rest of the app.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import android.app.Application
import androidx.annotation.StringRes
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_treespot_framework.camera.CameraUpdateCreator
import pl.norririo.framework.core_treespot_framework.file.FileSettings
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.framework.core_treespot_framework.imageManager.ImageManager
import pl.norririo.library.architecture.disptacher.DispatcherProvider

/**
 * The application of an app built on the framework. At its start it sets up the database managers, starts
 * Koin with the modules of [initKoin] and creates the databases. The guide server's address is
 * [baseUrl]: the system property `treespot.baseUrl` points it elsewhere (at a stand-in on this machine).
 */
abstract class TreespotApplication(private val defaultBaseUrl: String) : Application() {

    abstract val appSettings: AbstractApplicationSettings

    abstract val appFileSettings: FileSettings

    abstract val currentControlledRouter: ControlledRouter

    abstract fun initKoin(): List<Module>

    open fun initializeDatabaseMangers() {}

    open suspend fun createDatabases() {}

    override fun onCreate() {
        super.onCreate()
        // Set first, because application, getApplication, getString and controlledRouter all read
        // app, and reading it before this throws.
        app = this
        Core.appContext = this
        settings = appSettings
        fileSettings = appFileSettings
        // The system property wins; otherwise a baseUrl assigned before onCreate is kept, and with
        // neither, defaultBaseUrl is used.
        baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: baseUrl.ifEmpty { defaultBaseUrl }
        DatabaseApplication.application = this
        DatabaseApplication.settings = appSettings.databaseSettings
        // Built only after settings are set, from the placeholder drawable of appSettings.
        imageManager = ImageManager(appSettings.placeHolderDrawable)

        // The managers are set up before Koin starts, so they already exist when the modules from
        // initKoin are loaded.
        initializeDatabaseMangers()
        startKoin {
            androidContext(this@TreespotApplication)
            modules(initKoin())
        }
        // Runs on the IO dispatcher in GlobalScope, so onCreate returns without waiting and no
        // lifecycle cancels the work.
        GlobalScope.launch(DispatcherProvider.IO) { createDatabases() }
    }

    companion object {
        const val BASE_URL_PROPERTY = "treespot.baseUrl"

        private lateinit var app: TreespotApplication

        val application: TreespotApplication
            @JvmName("application") get() = app

        var baseUrl: String = ""

        lateinit var settings: AbstractApplicationSettings

        lateinit var fileSettings: FileSettings

        val cameraUpdateCreator = CameraUpdateCreator()

        lateinit var imageManager: ImageManager

        /**
         * Read on each access, so it follows whatever currentControlledRouter returns at that
         * moment.
         */
        val controlledRouter: ControlledRouter get() = app.currentControlledRouter

        fun getApplication(): TreespotApplication = app

        fun getString(@StringRes id: Int): String = app.getString(id)
    }
}
