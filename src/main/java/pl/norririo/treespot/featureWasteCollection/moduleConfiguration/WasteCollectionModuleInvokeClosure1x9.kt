/*
 * Supplies a SuspendPermissions without consulting the Koin scope or the parameters.
 */
package pl.norririo.treespot.featureWasteCollection.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions

internal object WasteCollectionModuleInvokeClosure1x9 : Function2<Scope, ParametersHolder, SuspendPermissions> {
    /**
     * Returns whatever CoroutinePermissions.instance yields when invoked. Nothing is resolved from
     * the scope, so this value ignores any other SuspendPermissions definition.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SuspendPermissions = CoroutinePermissions.instance
}
