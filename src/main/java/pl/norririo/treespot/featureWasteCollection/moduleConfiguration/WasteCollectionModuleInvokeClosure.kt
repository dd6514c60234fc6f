/*
 * When invoked with a Koin module, registers seven view model definitions and two singletons into
 * it. All of them are taken from the WasteCollectionModuleInvokeClosure1x1 to 1x9 objects.
 */
package pl.norririo.treespot.featureWasteCollection.moduleConfiguration

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.treespot.featureWasteCollection.scheduler.AlarmScheduler

// The waste collection's view models, its alarm scheduler and the permissions that it asks through
internal object WasteCollectionModuleInvokeClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.viewModel(definition = WasteCollectionModuleInvokeClosure1x1)
        module.viewModel(definition = WasteCollectionModuleInvokeClosure1x2)
        module.viewModel(definition = WasteCollectionModuleInvokeClosure1x3)
        module.viewModel(definition = WasteCollectionModuleInvokeClosure1x4)
        module.viewModel(definition = WasteCollectionModuleInvokeClosure1x5)
        module.viewModel(definition = WasteCollectionModuleInvokeClosure1x6)
        module.viewModel(definition = WasteCollectionModuleInvokeClosure1x7)
        // bind adds AlarmScheduler as a further type for this singleton, so a request for
        // AlarmScheduler resolves to the same instance as a request for its own type.
        module.single(definition = WasteCollectionModuleInvokeClosure1x8) bind AlarmScheduler::class
        module.single(definition = WasteCollectionModuleInvokeClosure1x9)
    }
}
