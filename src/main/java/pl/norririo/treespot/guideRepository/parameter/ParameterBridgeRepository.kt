/*
 * Collects an item's parameter values from two value tables, one for numbers and one for texts,
 * matching each row's item_param_id against the parameter definitions from storage. The
 * definitions are fetched first; then both tables are read on the IO dispatcher, merged and
 * sorted. valueOf turns each raw value into a ParameterValue according to the parameter type, and
 * returns null when a value cannot be resolved.
 */
package pl.norririo.treespot.guideRepository.parameter

import kotlinx.coroutines.withContext
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.param.ItemParamValueSqlBuilder
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.parameter.Parameter
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterStorage
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

// An item's parameter values, written as shown: an enum's option name, "1"/"0" for a boolean.
class ParameterBridgeRepository(
    private val storage: ParameterStorage,
    private val loader: SimpleLoader = SimpleDatabaseLoader(TreespotDatabaseManager)
) : ParameterRepository {

    override suspend fun getValuesForItem(itemId: ItemId): List<ParameterValue> {
        // Definitions keyed by id; a value row whose item_param_id has no definition yields null
        // and is dropped.
        val params = storage.getParams().associateBy { it.id }
        // compareBy puts null keys first, so ungrouped parameters come before grouped ones, and
        // ties are broken by id. For example, an ungrouped id 9 and two parameters in a group of
        // sequence 1 with ids 4 and 2 sort as 9, 2, 4.
        return withContext(DispatcherProvider.IO) {
            // Rows from the numbers table and the texts table are concatenated before sorting, so
            // both kinds mix according to the sort keys.
            listOf(ItemParamValueSqlBuilder.numbers(), ItemParamValueSqlBuilder.texts()).flatMap { builder ->
                val sql = builder.withAll().filterByItemId { FilterOption.EQ(it, itemId) }.buildSql()
                // A null cursor contributes no rows for that table, and filterNotNull drops
                // unknown parameters and unresolved enum values.
                loader.simpleLoad(sql)?.use { cursor ->
                    CursorPrimitivesReader(cursor).readToList { reader ->
                        params[reader.getInt("item_param_id")]?.let { param -> param.valueOf(reader.getString("value")) }
                    }
                }.orEmpty().filterNotNull()
            }.sortedWith(compareBy({ it.parameter.group?.sequence }, { it.parameter.id }))
        }
    }

    private fun Parameter.valueOf(raw: String): ParameterValue? = when (type) {
        // An ENUM value is parsed as an option id and looked up in the parameter's options. For
        // example, raw "3" with options {3: "Yes"} gives "Yes", while a non-numeric or unknown id
        // gives null. Other types keep the raw string.
        Parameter.Type.ENUM -> raw.toIntOrNull()?.let(options::get)?.let { ParameterValue(this, it) }
        else -> ParameterValue(this, raw)
    }
}
