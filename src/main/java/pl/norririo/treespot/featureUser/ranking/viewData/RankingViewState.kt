/*
 * Immutable screen state for the ranking. The defaults describe the idle state before any
 * RankingViewResult has been applied.
 */
package pl.norririo.treespot.featureUser.ranking.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure

data class RankingViewState(
    val isLoading: Boolean = false,
    val showError: Boolean = false,
    val showSuccess: Boolean = false,
    val error: RequestFailure? = null,
    val positionInRanking: List<UserPositionInRanking>? = null,
)
