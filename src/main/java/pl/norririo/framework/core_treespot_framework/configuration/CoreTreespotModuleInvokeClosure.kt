/*
 * When invoked on a Koin module, registers one shared SynchronizationPreferences, built with the
 * Android context Koin was started with.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences

// Module body: the framework's own definitions.
internal object CoreTreespotModuleInvokeClosure : Function1<Module, Unit> {
    override operator fun invoke(module: Module) {
        module.single { SynchronizationPreferences(androidContext()) }
    }
}
