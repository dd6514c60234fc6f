/*
 * Builds the framework's Koin module from the declarations in CoreTreespotModuleInvokeClosure.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import org.koin.core.module.Module
import org.koin.dsl.module

fun CoreTreespotModule(): Module = module(moduleDeclaration = CoreTreespotModuleInvokeClosure)
