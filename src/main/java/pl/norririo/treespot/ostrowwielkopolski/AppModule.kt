/*
 * Builds the app's Koin module, with AppModuleInvokeClosure as its declaration block.
 */
package pl.norririo.treespot.ostrowwielkopolski

import org.koin.core.module.Module
import org.koin.dsl.module

object AppModule {

    operator fun invoke(): Module = module(moduleDeclaration = AppModuleInvokeClosure)
}
