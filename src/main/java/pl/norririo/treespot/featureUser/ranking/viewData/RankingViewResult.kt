/*
 * Reducer steps for the ranking screen. Each result builds the next RankingViewState by copying
 * the previous one and setting exactly one of loading, error or success.
 */
package pl.norririo.treespot.featureUser.ranking.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.architecture.result.ViewResult

internal sealed class RankingViewResult : ViewResult<RankingViewState> {

    object Loading : RankingViewResult() {

        override fun toViewState(lastState: RankingViewState): RankingViewState {
            // Starting a load clears the previous list and error, so stale data is not shown while
            // waiting.
            return lastState.copy(
                isLoading = true,
                showSuccess = false,
                showError = false,
                error = null,
                positionInRanking = null

            )
        }
    }

    class Error(
        private val failure: RequestFailure
    ) : RankingViewResult() {

        /**
         * The list is cleared, so the screen shows only the failure.
         */
        override fun toViewState(lastState: RankingViewState): RankingViewState {
            return lastState.copy(
                isLoading = false,
                showError = true,
                showSuccess = false,
                error = failure,
                positionInRanking = null
            )
        }
    }

    class Loaded(
        private val positionInRanking: List<UserPositionInRanking>,
    ) : RankingViewResult() {

        /**
         * The previous error is kept while showError is false; for example, Error followed by
         * Loaded leaves error set but hidden.
         */
        override fun toViewState(lastState: RankingViewState): RankingViewState {
            return lastState.copy(
                isLoading = false,
                showError = false,
                showSuccess = true,
                error = lastState.error,
                positionInRanking = positionInRanking
            )
        }
    }
}
