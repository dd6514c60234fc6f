/*
 * Builds a new Koin Module from the UserModuleInvokeClosure declaration on each call.
 */
package pl.norririo.treespot.featureUser

import org.koin.core.module.Module
import org.koin.dsl.module

object UserModule {
    operator fun invoke(): Module = module(moduleDeclaration = UserModuleInvokeClosure)
}
