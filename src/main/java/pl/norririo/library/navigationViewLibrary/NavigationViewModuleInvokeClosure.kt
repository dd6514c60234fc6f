/*
 * Registers the navigation view library's objects into the Koin module given to invoke. Singletons
 * are bound to their interfaces, so any get() for those interfaces in this container returns one
 * shared instance. View models and models are built on request, with their dependencies resolved
 * through get().
 */
package pl.norririo.library.navigationViewLibrary

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.navigationEngine.translations.NavigationEngineResources
import pl.norririo.library.navigationEngine.viewModel.NavigationViewModel
import pl.norririo.library.navigationViewLibrary.preferences.AndroidUserNavigationPreferences
import pl.norririo.library.navigationViewLibrary.preferences.UserNavigationPreferences
import pl.norririo.library.navigationViewLibrary.routeTooFar.RouteTooFarModel
import pl.norririo.library.navigationViewLibrary.routeTooFar.RouteTooFarViewModel
import pl.norririo.library.navigationViewLibrary.service.controller.AppNavigationController
import pl.norririo.library.navigationViewLibrary.service.controller.NavigationController

// Koin definitions of the navigation view library.
internal object NavigationViewModuleInvokeClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // Created lazily once per container, and the bind makes it resolvable as
            // NavigationEngineResources as well.
            single { AndroidNavigationEngineResources() } bind NavigationEngineResources::class
            viewModel {
                // CoroutinePermissions comes from its own getInstance rather than from Koin,
                // unlike the other constructor arguments.
                AndroidNavigationViewModel(
                    NavigationViewModel(get()),
                    get(),
                    CoroutinePermissions.getInstance(),
                    get()
                )
            }
            factory { RouteTooFarModel() }
            viewModel { RouteTooFarViewModel(get()) }
            single { AppNavigationController() } bind NavigationController::class
            // androidApplication() fails unless Koin was started with an Android context.
            single { AndroidUserNavigationPreferences(androidApplication()) } bind UserNavigationPreferences::class
        }
    }
}
