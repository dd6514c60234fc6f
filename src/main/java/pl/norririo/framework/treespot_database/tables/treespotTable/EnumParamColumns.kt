package pl.norririo.framework.treespot_database.tables.treespotTable

import pl.norririo.framework.core_database.extensions.removeTableName

// An enum parameter: the name of its option in the language read, and the option's id
class EnumParamColumns(alias: String) {
    private val itemParamIntAlias = "item_has_item_param_int_$alias"
    private val enumTranslationAlias = "item_param_enum_translation_$alias"

    val column = "$enumTranslationAlias.${"item_param_enum_translation.name".removeTableName()} as $alias"

    val columnValue = "$itemParamIntAlias.${"item_has_item_param_int.value".removeTableName()} as ${alias}_value"
}
