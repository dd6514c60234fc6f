/*
 * Supplies a DatabaseManagerMemory to a Koin definition by delegating to TreespotDatabaseManager
 * instead of resolving anything from the scope.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerMemory
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

internal object GuideModuleInvokeClosure1x10 : (Scope, ParametersHolder) -> DatabaseManagerMemory {
    /**
     * Both arguments are ignored, so the result depends only on what getMemory() returns.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DatabaseManagerMemory =
        TreespotDatabaseManager.getMemory()
}
