/*
 * Loads the ranking from RankingRepository on the IO dispatcher and exposes it as
 * RankingViewState. Each load posts Loading and then Loaded or Error into mutableResultData.
 * scanMap folds every result into the previous state through toViewState, starting from a default
 * RankingViewState. Entries are marked isUser by matching logins against the signed-in user's
 * data, so the screen can pin the user's own row.
 */
package pl.norririo.treespot.featureUser.ranking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.CoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.ranking.repository.RankingRepository
import pl.norririo.treespot.featureUser.ranking.repository.RankingResponse
import pl.norririo.treespot.featureUser.ranking.viewData.RankingViewResult
import pl.norririo.treespot.featureUser.ranking.viewData.RankingViewState
import pl.norririo.treespot.featureUser.ranking.viewData.UserPositionInRanking

class RankingViewModel(
    private val rankingRepository: RankingRepository,
    private val userAccount: UserAccount<TreespotUserData>
) : CoroutineViewModel() {

    /**
     * A MediatorLiveData so the scanMap in init can feed it from mutableResultData; outside code
     * only sees the read-only LiveData.
     */
    private val mutableViewStateLiveData = MediatorLiveData<RankingViewState>()
    val viewStateLiveData: LiveData<RankingViewState> = mutableViewStateLiveData

    private val mutableResultData = MutableLiveData<RankingViewResult>()

    init {
        mutableViewStateLiveData.scanMap(
            RankingViewState(),
            mutableResultData,
            this::mapResultToViewState
        )
    }

    /**
     * The scanMap reducer: each result decides, through toViewState, what it keeps from the
     * previous state.
     */
    private fun mapResultToViewState(lastState: RankingViewState, result: RankingViewResult) =
        result.toViewState(lastState)

    override fun doStart() {
        loadRanking()
    }

    /**
     * Called by doStart and by the fragment's try-again button; each call launches its own
     * coroutine.
     */
    fun loadRanking() {
        launch(DispatcherProvider.IO) {
            // postValue because this runs off the main thread. LiveData keeps only the latest
            // pending value, so Loading can be replaced by the result if both are posted before
            // the main thread dispatches.
            mutableResultData.postValue(RankingViewResult.Loading)

            val result = try {

                when (val response = rankingRepository.getRanking()) {

                    is RankingResponse.Success -> when(val userSession = userAccount.userSession){
                        is UserSession.OnSignedIn -> {
                            // Every entry whose login equals this one exactly is marked as the
                            // user's.
                            val userLogin = userSession.userData.login
                            RankingViewResult.Loaded(
                                response.positionInRanking.map { ranking ->
                                    UserPositionInRanking(
                                        positionInRanking = PositionInRanking(
                                            login = ranking.login,
                                            score = ranking.score,
                                            no = ranking.no

                                        ),
                                        isUser = ranking.login == userLogin
                                    )
                                }
                            )
                        }
                        is UserSession.OnSignedOut ->
                            RankingViewResult.Loaded(
                                response.positionInRanking.map { ranking ->
                                    UserPositionInRanking(
                                        positionInRanking = PositionInRanking(
                                            login = ranking.login,
                                            score = ranking.score,
                                            no = ranking.no

                                        ),
                                        isUser = false
                                    )
                                }
                            )
                    }

                    is RankingResponse.ServerError -> RankingViewResult.Error(response.requestFailure)
                    // Failure has no cause of its own, so it is wrapped in an
                    // IllegalStateException to give the view an error.
                    RankingResponse.Failure -> RankingViewResult.Error(RequestFailure(IllegalStateException()))
                }
            } catch (e: Throwable) {
                // Any exception from the repository or the session lookup becomes an Error result
                // instead of escaping the coroutine, so Loading is followed by a result.
                RankingViewResult.Error(RequestFailure(e))
            }

            mutableResultData.postValue(result)
        }
    }
}
