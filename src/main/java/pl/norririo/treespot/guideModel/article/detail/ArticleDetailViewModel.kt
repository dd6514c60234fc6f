/*
 * Drives the article detail screen: load posts LoadingStarted to resultData, then fetches the
 * detail from the repository in a coroutine and posts OnArticleLoaded or ErrorOccured. Each result
 * is folded into a new ArticleDetailViewState built from the previous one by mapResultToViewState.
 * A collector started in init reloads the article whose id is in the current state whenever the
 * database reports an update.
 */
package pl.norririo.treespot.guideModel.article.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.model.article.AppArticleDetail
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.treespot.guideCommon.item.ItemId

class ArticleDetailViewModel(
    private val repository: AppArticleDetailRepository,
) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()
    private val resultData = MutableLiveData<ArticleDetailViewResult>()
    private val mutableStateData = MediatorLiveData<ArticleDetailViewState>()

    /**
     * Read-only view of mutableStateData, so only this class can set the state.
     */
    val stateData: LiveData<ArticleDetailViewState> = mutableStateData

    init {
        // Passes the default state, the result source and the mapper to scanMap, so the state is
        // derived from results rather than set directly.
        scanMap(
            mutableStateData,
            ArticleDetailViewState(),
            resultData,
            ::mapResultToViewState
        )

        launch {
            // Reload the shown article whenever the database gets updated
            TreespotDatabaseManager.observeDatabaseUpdate.collect { reloadArticle() }
        }
    }

    /**
     * Delegates to the result itself, so each result type decides which fields of the previous
     * state it changes.
     */
    internal fun mapResultToViewState(
        lastState: ArticleDetailViewState,
        result: ArticleDetailViewResult
    ): ArticleDetailViewState =
        result.toViewState(lastState)

    fun loadArticle(itemId: ItemId) {
        // Goes through functionBlock under the key "loadArticle"; reloadArticle calls load
        // directly and does not.
        functionBlock.executeOnce("loadArticle") { load(itemId) }
    }

    private fun load(itemId: ItemId) {
        // Assigned before the coroutine starts, so LoadingStarted is mapped before this call's
        // OnArticleLoaded or ErrorOccured.
        resultData.value = ArticleDetailViewResult.LoadingStarted
        launch {
            try {
                repository.getArticleDetail(itemId).let {
                    resultData.changeValue(ArticleDetailViewResult.OnArticleLoaded(it))
                }
            } catch (exception: Throwable) {
                // Any Throwable from the repository ends up here, wrapped in RequestFailure.
                resultData.changeValue(ArticleDetailViewResult.ErrorOccured(RequestFailure(exception)))
            }
        }
    }

    internal fun reloadArticle() {
        // Takes the id from the current state, so nothing happens before the first successful
        // load, while an error after a load keeps the old articleDetail and its id.
        mutableStateData.value?.articleDetail?.article?.id?.let { load(it) }
    }
}
