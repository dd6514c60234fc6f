/*
 * Creates an AndroidAlarmScheduler bound to the application Context that Koin holds.
 */
package pl.norririo.treespot.featureWasteCollection.moduleConfiguration

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.featureWasteCollection.scheduler.AndroidAlarmScheduler

internal object WasteCollectionModuleInvokeClosure1x8 : Function2<Scope, ParametersHolder, AndroidAlarmScheduler> {
    /**
     * androidApplication() only works if the Koin application was started with an Android context.
     * Without one, this resolution fails.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): AndroidAlarmScheduler =
        AndroidAlarmScheduler(
            context = scope.androidApplication()
        )
}
