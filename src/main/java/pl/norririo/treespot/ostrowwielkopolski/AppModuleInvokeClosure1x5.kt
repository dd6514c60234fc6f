/*
 * Koin definition lambda that builds an OpenPushViewModel.
 */
package pl.norririo.treespot.ostrowwielkopolski

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import pl.norririo.treespot.ostrowwielkopolski.push.dialog.OpenPushViewModel

internal object AppModuleInvokeClosure1x5 : (Scope, ParametersHolder) -> OpenPushViewModel {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OpenPushViewModel {
        // The task observer is the fixed TaskEmitter.BackgroundTaskEmitter, not a scope lookup.
        // Only the GuideTypeRepository comes from Koin, and get throws if no definition for it
        // exists.
        return OpenPushViewModel(
            taskServiceObserver = TaskEmitter.BackgroundTaskEmitter,
            typeRepository = scope.get<GuideTypeRepository>()
        )
    }
}
