/*
 * Immutable account screen state whose defaults give a starting state with no user and no history
 * events.
 */
package pl.norririo.treespot.featureUser.account.viewData

import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEvent

data class UserAccountViewState(
    val userData: TreespotUserData? = null,
    val pointAcquiredEvents: List<PointAcquiredEvent> = emptyList(),
) {

    val points: Int
        get() = 0

}
