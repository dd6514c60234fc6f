/*
 * Builds a UserLocationViewModel for Koin, combining one dependency resolved from the scope with
 * two fixed values.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.mapButtonsLibrary.userLocation.FollowRotationController
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.treespot.commonModel.LocationRequests

internal object GuideModuleInvokeClosure1x9 : (Scope, ParametersHolder) -> UserLocationViewModel {
    /**
     * The rotation controller is resolved as FollowRotationController, so whatever definition is
     * bound to that type is used. The permissions instance and the fast location request are read
     * directly, the same two values the SensorFollowRotationController factory passes in.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserLocationViewModel =
        UserLocationViewModel(
            permissions = CoroutinePermissions.instance,
            followRotationController = scope.get<FollowRotationController>(),
            locationRequest = LocationRequests.fastLocationRequest
        )
}
