package pl.norririo.treespot.commonModel.loaders.loader

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler

/**
 * Loads events and applies [ItemModifier] to them.
 *
 * Uses [ItemModifier]. Some of them will modify input, some output.
 *
 * Returns loaded [AppEvent] by invoking [onLoaded] lambda.
 */
class DefaultEventLoader(
    private val appEventRepository: AppEventRepository,
    private val onLoaded: suspend (List<AppEvent>) -> Unit
) {

    /**
     * Handler of [ItemModifier].
     *
     * First modifiers that modify sql input. Second modifiers that modify output -
     * which is list of events.
     */
    private val inHandler =
        SqlItemModifierHandler(
            base = { createEventSqlBuilder() },
            execute = ::executeEventQuery
        )

    /**
     * Second part of the handler. Modifiers modify output. It is all done in memory.
     */
    private val outHandler = ListPositionableItemModifierHandler<AppEvent>()


    /**
     * Base query selecting events with their attributes.
     */
    private fun createEventSqlBuilder(): ItemSqlBuilder =
        ItemSqlBuilder()
            .withSimple()
            .withEventAttributes()
            .filterByType { it.isEvent }

    /**
     * Current modifiers that will be applied on the next batch of events.
     */
    var currentModifiers: List<ItemModifier> = emptyList()
        /**
         * Only loadEvents changes this value.
         */
        private set

    /**
     * Loads events. Sql modifiers are applied to the query, the rest to the loaded list.
     *
     * @param modifiers defines modification that will be applied to the loaded events.
     */
    suspend fun loadEvents(modifiers: List<ItemModifier>){
        // Must be set before handle, because the query callback reads currentModifiers to
        // post-process results. Setting it afterwards would apply the previous call's modifiers.
        currentModifiers = modifiers
        inHandler.handle(modifiers)
    }

    /**
     * Executes [AppEventRepository.getEvents] on the IO dispatcher in a launched job,
     * applies [currentModifiers] to the result and passes it to [onLoaded].
     * @param rawSql will be applied to sql query
     */
    private suspend fun executeEventQuery(rawSql: RawSql){
         // withContext returns only after the launched child finishes. So this function, and any
         // exception from the query or from onLoaded, completes within the caller's call.
         withContext(DispatcherProvider.IO){
            launch {
                appEventRepository
                    .getEvents(
                        sql = rawSql
                    )
                    .let {
                        outHandler.handle(modifiers = currentModifiers, currentItems = it)
                    }.run {
                        // This runs on the IO dispatcher, so a consumer that needs the main thread
                        // must switch context itself.
                        onLoaded(this)
                    }
            }
        }
    }
}
