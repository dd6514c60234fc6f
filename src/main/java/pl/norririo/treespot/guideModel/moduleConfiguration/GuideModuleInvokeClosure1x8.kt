/*
 * Creates a SensorFollowRotationController for Koin from fixed members instead of scope lookups.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.mapButtonsLibrary.userLocation.SensorFollowRotationController
import pl.norririo.treespot.commonModel.LocationRequests

internal object GuideModuleInvokeClosure1x8 : (Scope, ParametersHolder) -> SensorFollowRotationController {
    /**
     * Neither argument is used. Permissions come from CoroutinePermissions.instance and the
     * location request from LocationRequests.fastLocationRequest, so every controller built here
     * reads the same two members.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SensorFollowRotationController =
        SensorFollowRotationController(
            suspendPermissions = CoroutinePermissions.instance,
            locationRequest = LocationRequests.fastLocationRequest,
        )
}
