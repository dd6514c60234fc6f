/*
 * Gives the select expression for an integer parameter's value, read from the
 * item_has_item_param_int join aliased per parameter.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

import pl.norririo.framework.core_database.extensions.removeTableName

class IntParamColumns(alias: String) {
    private val itemParamIntAlias = "item_has_item_param_int_$alias"

    val column = "$itemParamIntAlias.${"item_has_item_param_int.value".removeTableName()} as $alias"
}
