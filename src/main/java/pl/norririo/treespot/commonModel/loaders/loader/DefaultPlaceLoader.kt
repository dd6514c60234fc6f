package pl.norririo.treespot.commonModel.loaders.loader

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler

/**
 * Loads places and applies [ItemModifier] to them.
 *
 * Uses [ItemModifier]. Some of them will modify input, some output.
 *
 * Returns loaded [AppPlace] by invoking [onLoaded] lambda.
 */
class DefaultPlaceLoader(
    private val appPlaceRepository: AppPlaceRepository,
    private val onLoaded: suspend (List<AppPlace>) -> Unit
) {

    /**
     * Handler of [ItemModifier].
     *
     * First modifiers that modify sql input. Second modifiers that modify output -
     * which is list of places.
     */
    private val inHandler =
        SqlItemModifierHandler(
            base = { createPlaceSqlBuilder() },
            execute = ::executePlaceQuery
        )

    /**
     * Second part of the handler. Modifiers modify output. It is all done in memory.
     */
    private val outHandler = ListPositionableItemModifierHandler<AppPlace>()


    /**
     * Base query selecting places.
     */
    private fun createPlaceSqlBuilder(): ItemSqlBuilder =
        ItemSqlBuilder()
            .withSimple()
            .filterByType { it.isPlace }

    /**
     * Current modifiers that will be applied on the next batch of places.
     */
    var currentModifiers: List<ItemModifier> = emptyList()
        /**
         * Only loadPlaces changes this value.
         */
        private set

    /**
     * Loads places. Sql modifiers are applied to the query, the rest to the loaded list.
     *
     * @param modifiers defines modification that will be applied to the loaded places.
     */
    suspend fun loadPlaces(modifiers: List<ItemModifier>){
        // Assigned before handle because executePlaceQuery reads currentModifiers for the
        // in-memory step. Reversing the order would apply the previous call's modifiers.
        currentModifiers = modifiers
        inHandler.handle(modifiers)
    }

    /**
     * Executes [AppPlaceRepository.getPlaces] on the IO dispatcher in a launched job,
     * applies [currentModifiers] to the result and passes it to [onLoaded].
     * @param rawSql will be applied to sql query
     */
    private suspend fun executePlaceQuery(rawSql: RawSql){
         // withContext waits for the launched job to finish. This function therefore returns, or
         // rethrows a failure from getPlaces or onLoaded, only after the places are delivered.
         withContext(DispatcherProvider.IO){
            launch {
                appPlaceRepository
                    .getPlaces(
                        sql = rawSql
                    )
                    .let {
                        outHandler.handle(modifiers = currentModifiers, currentItems = it)
                    }.run {
                        // This is invoked on the IO dispatcher, so a consumer that needs the main
                        // thread must switch context itself.
                        onLoaded(this)
                    }
            }
        }
    }

}
