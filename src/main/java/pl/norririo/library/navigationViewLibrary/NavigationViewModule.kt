package pl.norririo.library.navigationViewLibrary

import org.koin.core.module.Module
import org.koin.dsl.module

/** The navigation view library's Koin module, loaded by the app. */
object NavigationViewModule {
    operator fun invoke(): Module = module(moduleDeclaration = NavigationViewModuleInvokeClosure)
}
