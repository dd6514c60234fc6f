package pl.norririo.framework.core_treespot_framework.configuration

import org.koin.core.module.Module

// Module body that registers no definitions.
internal object CoreTreespotModuleInvokeClosure : Function1<Module, Unit> {
    override operator fun invoke(module: Module) {
    }
}
