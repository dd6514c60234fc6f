/*
 * Maps each user account event onto the screen state: toViewState takes the previous
 * UserAccountViewState and returns a copy with one field replaced. The other field is carried over
 * unchanged.
 */
package pl.norririo.treespot.featureUser.account.viewData

import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEvent

sealed class UserAccountViewResult : ViewResult<UserAccountViewState> {

    class UserLogged(val data: TreespotUserData) : UserAccountViewResult() {
        override fun toViewState(lastState: UserAccountViewState) = lastState.copy(userData = data)
    }

    /**
     * Clears only the user data, so any history events loaded before logout stay in the state.
     */
    object UserNotLogged : UserAccountViewResult() {
        override fun toViewState(lastState: UserAccountViewState) = lastState.copy(userData = null)
    }

    /**
     * Replaces the whole event list rather than appending, so each load fully overwrites the
     * earlier history.
     */
    class HistoryLoaded(val pointAcquiredEvents: List<PointAcquiredEvent>) : UserAccountViewResult() {
        override fun toViewState(lastState: UserAccountViewState) =
            lastState.copy(pointAcquiredEvents = pointAcquiredEvents)
    }

}
