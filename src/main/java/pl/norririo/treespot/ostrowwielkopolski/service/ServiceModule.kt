/*
 * Defines a Koin module that registers one shared ServiceTaskProvider, built as a
 * TreespotServiceTaskProvider from the injected SynchronizationPreferences; invoking the object
 * returns that module.
 */
package pl.norririo.treespot.ostrowwielkopolski.service

import org.koin.dsl.module

import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider

object ServiceModule {
    private val serviceModule = module {
        single<ServiceTaskProvider> {
            TreespotServiceTaskProvider(get<SynchronizationPreferences>())
        }
    }

    operator fun invoke() = serviceModule
}
