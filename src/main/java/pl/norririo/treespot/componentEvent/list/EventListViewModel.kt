/*
 * Loads event-type items for a list screen and publishes them as view state, one-off effects and
 * the selected categories. A modifier list goes into executeLoadWithModifiers, where inHandler
 * turns it into SQL from createNewSqlBuilder and passes that SQL to loadItemsAsync. loadItems then
 * queries the repository, lets outHandler apply the current modifiers to the rows, and writes a
 * LoadedForList result. scanMap folds each result into stateData. On creation the model also
 * preloads every event into an effect and reloads with the current modifiers whenever the database
 * signals an update.
 */
package pl.norririo.treespot.componentEvent.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.util.Date
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewEffect
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewResult
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewState
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.event.EventPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.item.putIsInPlanner
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel
import pl.norririo.treespot.guideModel.place.list.CategoriesModifiers

class EventListViewModel(
    private val appEventRepository: AppEventRepository,
    private val categoryRepository: CategoryRepository,
) : SqlItemListViewModel<AppEvent, ItemSqlBuilder>() {


    /**
     * Fed only by the scanMap set up in init, starting from an empty EventsViewState, so each new
     * state is built from the previous one plus a result.
     */
    private val mutableStateData = MediatorLiveData<EventsViewState>()

    val stateData: LiveData<EventsViewState> get() = mutableStateData


    private val mutableResultData = MutableLiveData<EventsViewResult>()


    /**
     * Each effect is wrapped in LifecycledObject and sent through postEvent, for example the
     * preloaded event list.
     */
    private val mutableEffectData = MutableLiveData<LifecycledObject<EventsViewEffect>>()

    val effectData: LiveData<LifecycledObject<EventsViewEffect>> get() = mutableEffectData


    /**
     * A fresh builder is created for every load, so filters from an earlier load do not carry over
     * into the next SQL.
     */
    private val inHandler = SqlItemModifierHandler(
        { createNewSqlBuilder() },
        { sql -> loadItemsAsync(sql) }
    )

    /**
     * Applies modifiers to loaded items in memory, after the SQL query has run.
     */
    private val outHandler = EventPositionableItemModifierHandler<AppEvent>()


    private val mutableSelectedCategoriesData = MutableLiveData<CategoriesModifiers>()

    val selectedCategories: LiveData<CategoriesModifiers> get() = mutableSelectedCategoriesData


    /**
     * Date() is evaluated on each call, so the sort's reference time is when the defaults are
     * requested; 7 is passed along with it.
     */
    override fun getDefaultModifiers(): List<ItemModifier> = listOf(
        ItemModifier.Sort.EventsByMinDays(
            Date(),
            7
        )
    )


    init {
        mutableStateData.scanMap(
            EventsViewState(),
            mutableResultData,
            ::mapResultToState
        )
        // Reload the list whenever the database reports an update
        launch {
            // This collection stays suspended as long as the coroutine runs. A false emission is
            // ignored, and a reload reuses currentModifiers so the user's active filters are kept.
            TreespotDatabaseManager.observeDatabaseUpdate.collect { updated ->
                if (updated) {
                    loadWithModifiers(currentModifiers)
                }
            }
        }
        launch {
            preloadEvents()
        }
    }


    /**
     * Uses only the base event query, so AllEventsLoaded holds every event no matter which
     * modifiers are active; is_in_planner is copied only when it is non-null.
     */
    private suspend fun preloadEvents() {
        var sql = createNewSqlBuilder().buildSql()
        val allEvents = appEventRepository.getEvents(sql) { attributes ->
            attributes.getNullableBoolean("is_in_planner")?.let { isInPlanner ->
                attributes.putIsInPlanner(isInPlanner)
            }
        }
        postEvent(
            mutableEffectData,
            EventsViewEffect.AllEventsLoaded(allEvents)
        )
    }


    fun loadAll() {
        // Guarded by executeOnce under the "loadAll" key.
        executeOnce("loadAll") {
            loadWithModifiers(getDefaultModifiers())
        }
    }


    private fun mapResultToState(lastState: EventsViewState, result: EventsViewResult): EventsViewState {
        return result.toViewState(lastState)
    }


    override fun createNewSqlBuilder(): ItemSqlBuilder {
        return ItemSqlBuilder().filterByType {
            FilterOption.EQ(it, CategoryType.EVENT.text)
        }.withSimple().withEventAttributes().withIsInPlanner()

    }


    override suspend fun loadItems(sql: RawSql) {
        val items = appEventRepository.getEvents(sql) { attributes ->
            val isFavoriteNullable = attributes.getNullableBoolean("is_in_planner")
            if (isFavoriteNullable != null) {
                attributes.putIsInPlanner(isFavoriteNullable)
            }
        }

        // Reads currentModifiers at this point, after the query has finished.
        val out = outHandler.handle(currentModifiers, items)
        changeValue(
            mutableResultData,
            EventsViewResult.LoadedForList(out)
        )
    }


    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        // Assigning value directly requires the main thread, as LiveData's setValue does; the
        // categories are published before the query runs.
        mutableSelectedCategoriesData.value = CategoriesModifiers.from(modifiers)
        inHandler.handle(modifiers)
    }

}
