package pl.norririo.framework.treespot_database.tables.treespotTable

// The options of enum parameters (item_param_enum), in their order (number)
interface ItemParamEnumTable {
    interface Columns {
        companion object {
            const val ID = "item_param_enum.id"
            const val ITEM_PARAM_ID = "item_param_enum.item_param_id"
            const val NUMBER = "item_param_enum.number"
        }
    }
}
