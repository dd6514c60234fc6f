/*
 * Immutable screen state, updated only by copying; every field defaults to null or false, so the
 * initial state shows nothing.
 */
package pl.norririo.treespot.guideModel.article.detail

import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.commonModel.model.article.AppArticleDetail

data class ArticleDetailViewState(
    val articleDetail: AppArticleDetail? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val distanceFromUser: Distance? = null,
)
