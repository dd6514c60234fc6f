/*
 * Loads places in two stages. executeLoadWithModifiers publishes the chosen categories and hands
 * the modifiers to the SQL handler, which builds a place query and comes back through
 * loadItemsAsync. loadItems then reads the places, copies each row's planner flag into the item's
 * attributes, and lets the list handler order them by the current modifiers before posting them.
 * The map button's visibility is kept in the same state.
 */
package pl.norririo.treespot.guideModel.place.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.putIsInPlanner
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

// The place list: places that the modifiers choose (in the query: categories, name; after it: distance order).
class PlaceListViewModel(
    private val repository: AppPlaceRepository,
    private val categoryRepository: CategoryRepository,
) : SqlItemListViewModel<AppPlace, ItemSqlBuilder>() {

    private val mutableStateData = MutableLiveData(PlaceListViewState())
    val stateData: LiveData<PlaceListViewState> = mutableStateData

    private val mutableSelectedCategoriesData = MutableLiveData<CategoriesModifiers>()
    val selectedCategories: LiveData<CategoriesModifiers> = mutableSelectedCategoriesData

    /**
     * The builder and the loader are lambdas, so each handle call starts from a new builder that
     * already filters places and adds the planner column.
     */
    private val inHandler = SqlItemModifierHandler({ createNewSqlBuilder() }, { sql -> loadItemsAsync(sql) })
    /**
     * Works on the loaded list rather than in SQL, for example to order by distance.
     */
    private val outHandler = ListPositionableItemModifierHandler<AppPlace>()

    /**
     * No defaults, so loadAll shows every place.
     */
    override fun getDefaultModifiers(): List<ItemModifier> = emptyList()

    override fun createNewSqlBuilder(): ItemSqlBuilder =
        ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.PLACE.text) }.withSimple().withIsInPlanner()

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        // Set before the query runs, so the chosen categories are published even before any place
        // arrives.
        mutableSelectedCategoriesData.value = CategoriesModifiers.from(modifiers)
        inHandler.handle(modifiers)
    }

    override suspend fun loadItems(sql: RawSql) {
        // A row with a null is_in_planner gets no entry in its attributes.
        val places = repository.getPlaces(sql) { attributes ->
            attributes.getNullableBoolean("is_in_planner")?.let { attributes.putIsInPlanner(it) }
        }
        // Reads currentModifiers as they are when the rows arrive, not the list passed to
        // executeLoadWithModifiers.
        val sorted = outHandler.handle(currentModifiers, places)
        // The !! holds because the state LiveData starts with a value and nothing here sets it to
        // null.
        mutableStateData.changeValue(mutableStateData.value!!.copy(places = sorted))
    }

    fun loadAll() {
        executeOnce("loadAll") { loadWithModifiers(getDefaultModifiers()) }
    }

    fun loadByCategoryId(categoryId: Int) {
        executeOnce("loadByCategoryId") {
            // The category lookup runs in a coroutine launched from the executeOnce block.
            launch {
                val category = categoryRepository.getChildCategoryById(categoryId)
                // For example, categoryId 7 loads with the single modifier Category([child
                // category 7]).
                loadWithModifiers(getDefaultModifiers() + ItemModifier.Category(listOf(category)))
            }
        }
    }

    fun hideMapButton() {
        // Copies the current state, so the place list stays untouched.
        mutableStateData.value = mutableStateData.value!!.copy(showMapButton = false)
    }

    fun showMapButton() {
        mutableStateData.value = mutableStateData.value!!.copy(showMapButton = true)
    }
}
