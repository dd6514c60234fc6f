/*
 * Loads trips in two stages. executeLoadWithModifiers publishes the chosen categories and hands
 * the modifiers to the SQL handler, whose query, built from a new trip builder, returns through
 * loadItemsAsync to loadItems. There TripModifierHandler works on the loaded trips with
 * currentModifiers, and the result is posted to resultData, as the map button changes are. scanMap
 * folds each result into the state, starting from TripListViewState().
 */
package pl.norririo.treespot.guideModel.trip.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel
import pl.norririo.treespot.guideModel.place.list.CategoriesModifiers

// The trip list: trips that the modifiers choose (categories, difficulty, distance, duration, name).
class TripListViewModel(
    private val repository: AppTripRepository,
    private val categoryRepository: CategoryRepository,
) : SqlItemListViewModel<AppTrip, ItemSqlBuilder>() {

    private val mutableStateData = MediatorLiveData<TripListViewState>()
    val stateData: LiveData<TripListViewState> = mutableStateData
    /**
     * Every state change goes through a TripListViewResult posted here.
     */
    private val resultData = MutableLiveData<TripListViewResult>()

    private val mutableSelectedCategoriesData = MutableLiveData<CategoriesModifiers>()
    val selectedCategories: LiveData<CategoriesModifiers> = mutableSelectedCategoriesData

    private val inHandler = SqlItemModifierHandler({ createNewSqlBuilder() }, { sql -> loadItemsAsync(sql) })
    private val outHandler = TripModifierHandler()

    /**
     * No defaults, so loadAll loads every trip.
     */
    override fun getDefaultModifiers(): List<ItemModifier> = emptyList()

    init {
        // Links resultData to the state: each result gets the last state and returns the next one.
        mutableStateData.scanMap(TripListViewState(), resultData) { state, result -> result.toViewState(state) }
    }

    override fun createNewSqlBuilder(): ItemSqlBuilder =
        ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.TRIP.text) }.withSimple().withTripAttributes()

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        mutableSelectedCategoriesData.value = CategoriesModifiers.from(modifiers)
        inHandler.handle(modifiers)
    }

    override suspend fun loadItems(sql: RawSql) {
        // The handler reads currentModifiers as they are when the rows arrive, and works on rows
        // the SQL has already filtered.
        val trips = outHandler.handle(currentModifiers, repository.getTrips(sql))
        resultData.changeValue(TripListViewResult.TripsLoaded(trips))
    }

    fun loadAll() {
        executeOnce("loadAll") { loadWithModifiers(getDefaultModifiers()) }
    }

    fun hideMapButton() {
        // These setters assign value directly, so, as LiveData requires, they must be called on
        // the main thread.
        resultData.value = TripListViewResult.MapButtonVisibilityChanged(false)
    }

    fun showMapButton() {
        resultData.value = TripListViewResult.MapButtonVisibilityChanged(true)
    }
}
