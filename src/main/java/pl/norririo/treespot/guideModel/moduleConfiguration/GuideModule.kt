/*
 * Builds the guide's Koin module, using GuideModuleInvokeClosure as its declarations.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.module.Module
import org.koin.dsl.module

fun GuideModule(): Module = module(moduleDeclaration = GuideModuleInvokeClosure)
