/*
 * Exposes the feature's Koin module; each call to WasteCollectionModule() builds a new Module
 * whose declarations come from WasteCollectionModuleInvokeClosure.
 */
package pl.norririo.treespot.featureWasteCollection.moduleConfiguration

import org.koin.core.module.Module
import org.koin.dsl.module

object WasteCollectionModule {
    operator fun invoke(): Module = module(
        moduleDeclaration = WasteCollectionModuleInvokeClosure
    )
}
