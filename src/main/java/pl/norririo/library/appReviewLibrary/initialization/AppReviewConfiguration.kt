/*
 * Sets up the review library through Koin. The constructor loads the library module, stores the
 * review URL as a Koin property and fills the companion globals read elsewhere in the library.
 * initializeFactory then builds the review factory from the injected dependencies and registers it
 * for injection. Construct this class before any code reads appId or appVersion.
 */
package pl.norririo.library.appReviewLibrary.initialization

import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.library.appReviewLibrary.networking.AppReviewNetworking
import pl.norririo.library.appReviewLibrary.review.ConcreteReviewFactory
import pl.norririo.library.appReviewLibrary.review.ReviewFactory
import pl.norririo.library.appReviewLibrary.storage.AppReviewStorage

class AppReviewConfiguration(
    url: String,
    applicationId: String,
    applicationVersion: String,
    enableLogging: Boolean = false,
) : KoinComponent {
    init {
        // The module must be loaded before the lazy inject delegates below are first read, which
        // happens in initializeFactory.
        loadKoinModules(AppReviewModule())
        getKoin().setProperty(REVIEW_URL_PROPERTY_KEY, url)
        LOGGIN_ON = enableLogging

        appId = applicationId
        appVersion = applicationVersion
    }

    private val preferences by inject<SharedPreferences>()
    private val network by inject<AppReviewNetworking>()
    private val storage by inject<AppReviewStorage>()

    fun initializeUiModule(module: Module) {
        loadKoinModules(module)
    }

    /**
     * Builds one factory, registers that instance as the ReviewFactory single and returns it, so
     * callers and injected consumers share it.
     */
    fun initializeFactory(config: HappySessionConfig): ReviewFactory {
        val factory = ConcreteReviewFactory(preferences, config, storage, network)
        val factoryModule = module { single<ReviewFactory> { factory } }
        loadKoinModules(factoryModule)
        return factory
    }

    companion object {
        internal var LOGGIN_ON: Boolean = false
        /**
         * lateinit, so reading it before this class is constructed throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var appId: String
        internal lateinit var appVersion: String
        internal val REVIEW_URL_PROPERTY_KEY = "reviewUrl"
    }
}
