/*
 * Each result maps the previous ArticleDetailViewState to the next by copying it and setting the
 * three show flags so that exactly one is true. LoadingStarted and ErrorOccured leave
 * articleDetail untouched, so the last loaded article survives them; only OnArticleLoaded replaces
 * it.
 */
package pl.norririo.treespot.guideModel.article.detail

import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.article.AppArticleDetail

sealed class ArticleDetailViewResult : ViewResult<ArticleDetailViewState> {

    class OnArticleLoaded(private val articleDetail: AppArticleDetail) : ArticleDetailViewResult() {
        override fun toViewState(lastState: ArticleDetailViewState): ArticleDetailViewState {
            getLastCachedLocation()
            return lastState.copy(
                articleDetail = articleDetail,
                showSuccess = true,
                showError = false,
                showLoading = false
            )
        }
    }

    object LoadingStarted : ArticleDetailViewResult() {
        override fun toViewState(lastState: ArticleDetailViewState): ArticleDetailViewState =
            lastState.copy(
                showSuccess = false,
                showError = false,
                showLoading = true,
            )
    }

    /**
     * requestFailure is carried on the result but not written into the state, so the view only
     * sees showError.
     */
    class ErrorOccured(val requestFailure: RequestFailure) : ArticleDetailViewResult() {
        override fun toViewState(lastState: ArticleDetailViewState): ArticleDetailViewState =
            lastState.copy(
                showSuccess = false,
                showError = true,
                showLoading = false,
            )
    }
}
