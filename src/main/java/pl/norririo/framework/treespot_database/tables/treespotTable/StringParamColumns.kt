/*
 * Builds one select-list entry for a string parameter: the value column, read through a table
 * alias built from alias and output under alias.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

import pl.norririo.framework.core_database.extensions.removeTableName

class StringParamColumns(alias: String) {
    /**
     * For alias "x" this gives "item_has_item_param_string_x", so each alias needs its own join
     * under that name.
     */
    private val ite_paramString_alias = "item_has_item_param_string_$alias"
    //AS alias to override VALUE
    val column =
        "$ite_paramString_alias.${"item_has_item_param_string.value".removeTableName()} as $alias"
}
