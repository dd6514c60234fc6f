/*
 * Loads trips that match a list of item modifiers and passes them to onLoaded. loadTrips stores
 * the modifiers and hands them to an SQL handler, which starts from a trip-only base query and
 * runs its SQL through executeTripQuery. On the IO dispatcher the repository fetches the rows, the
 * list handler applies the stored modifiers to them, and onLoaded receives the result.
 */
package pl.norririo.treespot.commonModel.loaders.loader

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler

class DefaultTripLoader(
    private val appTripRepository: AppTripRepository,
    private val onLoaded: suspend (List<AppTrip>) -> Unit,
) {

    /**
     * Read back after the query runs, so a newer loadTrips call changes which modifiers the list
     * step applies.
     */
    private var currentModifiers: List<ItemModifier> = listOf()

    fun getCurrentModifiers(): List<ItemModifier> = currentModifiers

    private val inHandler = SqlItemModifierHandler(
        execute = { executeTripQuery(it) },
        base = { executeTripSqlBuilder() }
    )

    val outHandler = ListPositionableItemModifierHandler<AppTrip>()

    /**
     * Base query for the SQL handler; the filter keeps only items whose isTrip holds.
     */
    private fun executeTripSqlBuilder() = ItemSqlBuilder()
        .withSimple()
        .withTripAttributes()
        .filterByType { it.isTrip }


    suspend fun loadTrips(modifiers: List<ItemModifier>) {
        // Set before handle because the query path reads it through getCurrentModifiers.
        currentModifiers = modifiers
        inHandler.handle(modifiers)
    }

    private suspend fun executeTripQuery(rawSql: RawSql) {
        withContext(DispatcherProvider.IO) {
            // Loading runs in its own job; the caller returns without waiting for it
            launch {
                val loadedTrips = appTripRepository.getTrips(rawSql)
                val handledTrips = outHandler.handle(getCurrentModifiers(), loadedTrips)
                onLoaded(handledTrips)
            }
        }
    }

}
