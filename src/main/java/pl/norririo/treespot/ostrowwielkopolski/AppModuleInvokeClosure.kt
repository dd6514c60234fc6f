/*
 * Sets up the app's Koin dependency graph: feature flags, language settings, a background task
 * executor, view models, a search engine, navigation, segment styling, an HTTP client and a
 * Retrofit client. Each single definition is built once, on first lookup, and shared. Each factory
 * definition builds a new instance on every lookup. The bind calls let a single be resolved by a
 * second interface type as well, and both lookups return the same object.
 */
package pl.norririo.treespot.ostrowwielkopolski

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.ktor.client.HttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonModel.languageConfiguration.LanguageConfiguration
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.treespot.ostrowwielkopolski.navigation.DefaultAppNavigationFactory
import pl.norririo.treespot.ostrowwielkopolski.push.dialog.OpenPushViewModel
import pl.norririo.treespot.ostrowwielkopolski.service.AppServiceExecutor
import pl.norririo.treespot.ostrowwielkopolski.ui.guide.map.AppStyledSegmentDecorator
import pl.norririo.treespot.ostrowwielkopolski.ui.home.HomeViewModel
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

// Registers the application's Koin definitions in the given module.
internal object AppModuleInvokeClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<FeatureFlags>(definition = AppModuleInvokeClosure1x1)
        module.single<LanguageConfiguration>(definition = AppModuleInvokeClosure1x2)
        // Anyone asking for BackgroundTaskExecutor gets this same AppServiceExecutor instance, not
        // a second one.
        module.single<AppServiceExecutor>(definition = AppModuleInvokeClosure1x3) bind BackgroundTaskExecutor::class
        // As a factory, every injection site gets its own HomeViewModel instance.
        module.factory<HomeViewModel>(definition = AppModuleInvokeClosure1x4)
        module.factory<OpenPushViewModel>(definition = AppModuleInvokeClosure1x5)
        // Only lookups that pass named("home") resolve this engine. An unqualified SearchEngine
        // request does not match it.
        module.factory<SearchEngine>(named("home"), AppModuleInvokeClosure1x6)
        module.single<DefaultAppNavigationFactory>(definition = AppModuleInvokeClosure1x7) bind AppNavigationFactory::class
        module.single<AppStyledSegmentDecorator>(definition = AppModuleInvokeClosure1x8) bind StyledSegmentDecorator::class
        module.single<HttpClient>(definition = AppModuleInvokeClosure1x9)
        // The guide server's services (push, air quality) at the base-URL setting that TreespotApplication reads
        module.single<Retrofit> {
            // KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection, so it respects
            // constructor default values and non-null types.
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            // The base URL is read once, when the single is first created, so later changes to it
            // don't reach this instance. Retrofit rejects a base URL whose path doesn't end in
            // "/".
            Retrofit.Builder().baseUrl(TreespotApplication.baseUrl).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        }
    }
}
