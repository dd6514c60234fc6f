/*
 * Koin module providing one shared LocalServer per Koin container.
 */
package pl.norririo.treespot.commonUi.server

import org.koin.core.module.Module
import org.koin.dsl.module

object LocalServerModule {

    operator fun invoke(): Module = module {
        single { LocalServer() }
    }
}
