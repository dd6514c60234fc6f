/*
 * Loads articles into a single state LiveData. loadAll and loadByCategoryId each set the starting
 * modifiers through the function block's executeOnce, under their own key. onQuery swaps only the
 * name modifier in the stored list and loads again. Each load stores its modifiers, builds the SQL
 * for article items with those modifiers applied, and posts a new state with loading turned off.
 */
package pl.norririo.treespot.guideModel.article.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierCreator

// The article list: all articles, or those of one category.
class ArticleListViewModel(private val repository: AppArticleRepository) : BaseCoroutineViewModel() {

    /**
     * Runs the two entry loads through executeOnce, each under its own key.
     */
    private val functionBlock = LoggingFunctionBlock()
    private val mutableStateData = MutableLiveData(ArticleListViewState())
    val stateData: LiveData<ArticleListViewState> = mutableStateData

    fun loadAll() {
        functionBlock.executeOnce("loadAll") { load(emptyList()) }
    }

    fun loadByCategoryId(categoryId: Int) {
        functionBlock.executeOnce("loadByCategoryId") { load(listOf(ItemModifier.CategoryIds(listOf(categoryId)))) }
    }

    // The articles whose name holds the query, among those the list shows
    fun onQuery(query: String) =
        load(modifiers.filterNot { it is ItemModifier.Name } + listOfNotNull(ItemModifier.Name(query).takeIf { query.isNotBlank() }))

    /**
     * The modifiers of the last load. onQuery builds on them, so a category chosen earlier stays
     * when the name changes. For example, [CategoryIds([5]), Name("old")] with the query "oak"
     * becomes [CategoryIds([5]), Name("oak")], and with a blank query it becomes
     * [CategoryIds([5])].
     */
    private var modifiers: List<ItemModifier> = emptyList()

    private fun load(modifiers: List<ItemModifier>) {
        // Stored before the coroutine starts, so an onQuery made while a load is still running
        // already builds on the new list.
        this.modifiers = modifiers
        launch {
            val sql = SqlItemModifierCreator.createSql(
                ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.ARTICLE.text) }.withSimple(), modifiers
            )
            // The state is built new for each load, so showLoading becomes false with the first
            // result and the list is replaced, not merged.
            mutableStateData.changeValue(ArticleListViewState(article = repository.getArticles(sql), showLoading = false))
        }
    }
}
