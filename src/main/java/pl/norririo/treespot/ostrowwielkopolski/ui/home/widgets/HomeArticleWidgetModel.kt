/*
 * Loads up to five recommended articles, newest first, and publishes them through
 * articlesLiveData. Calling load launches a coroutine on the widget model's scope, which builds an
 * SQL query with ItemSqlBuilder, runs it through the article repository and posts the resulting
 * list. Observers get nothing until load has been called at least once, and each call replaces the
 * previous list.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.home.widgets

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.widgetModel.BaseWidgetModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.item.putDateAdd

class HomeArticleWidgetModel(
    lifecycleOwner: LifecycleOwner,
    private val articleRepository: AppArticleRepository,
) : BaseWidgetModel(lifecycleOwner) {

    /**
     * Written with postValue, which can be called from the coroutine even when it is not on the
     * main thread. Only articlesLiveData is exposed, as a read-only view.
     */
    private val mutableArticlesLiveData = MutableLiveData<List<Article>>()
    val articlesLiveData: LiveData<List<Article>> = mutableArticlesLiveData

    fun load() {
        launch {
            // Keeps rows whose type is ARTICLE and whose recommended flag equals 1, sorts them by
            // date added descending and limits the result to 5. withDateAdd adds the date_add
            // column that the sort and the reader callback use.
            val sqlBuilder = ItemSqlBuilder()
                .withSimple()
                .withDateAdd()
                .filterByType { itemType ->
                    FilterOption.EQ(itemType, CategoryType.ARTICLE)
                }.filterByRecommended { recommended ->
                    FilterOption.EQ(recommended, 1)
                }
                .sortByDateAdd { dateAdd ->
                    SortOption.DESC(dateAdd)
                }.withLimitAndOffset(5)
            val sql = sqlBuilder.buildSql()
            // For each row, the callback copies the "item.date_add" column into the row's
            // primitives with putDateAdd. A row whose date is null is left without one.
            val articles =
                articleRepository.getArticles(sql) { primitivesReader ->
                    primitivesReader.getDate("item.date_add")?.also { dateAdd ->
                        primitivesReader.putDateAdd(dateAdd)
                    }
                }
            // The repository returns wrapper objects, and only their article is kept, in query
            // order.
            mutableArticlesLiveData.postValue(articles.map { itemWithDistance -> itemWithDistance.article })
        }
    }

}
