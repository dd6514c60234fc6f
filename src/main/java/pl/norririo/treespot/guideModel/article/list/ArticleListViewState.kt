/*
 * The state starts as an empty list with loading shown, until the first load finishes.
 */
package pl.norririo.treespot.guideModel.article.list

import pl.norririo.treespot.commonModel.model.article.AppArticle

data class ArticleListViewState(
    val article: List<AppArticle> = emptyList(),
    val showLoading: Boolean = true,
)
