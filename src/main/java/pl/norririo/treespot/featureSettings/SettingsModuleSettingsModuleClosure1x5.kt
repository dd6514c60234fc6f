/*
 * A Koin definition lambda that builds an OfflineMapViewModel from a Scope and a ParametersHolder.
 */
package pl.norririo.treespot.featureSettings

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.guide.settings.offlineDataProviders.AmistadOfflineMapDataProvider
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel

internal object SettingsModuleSettingsModuleClosure1x5 : (Scope, ParametersHolder) -> OfflineMapViewModel {

    /**
     * Each call creates a new AmistadOfflineMapDataProvider, resolves the other two dependencies
     * from the scope by inferred type, and fixes the emitter to BackgroundTaskEmitter.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = OfflineMapViewModel(
        offlineMapDataProvider = AmistadOfflineMapDataProvider(),
        synchronizationPreferences = scope.get(),
        serviceTaskProvider = scope.get(),
        taskEmitter = TaskEmitter.BackgroundTaskEmitter
    )
}
