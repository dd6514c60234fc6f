/*
 * Names the item_category table and the columns of its translation table, each column qualified
 * with its table, e.g. "item_category_translation.lang" for LANG.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface ItemCategoryTable {

    interface Translation {
        companion object {
            const val TABLE_NAME = "item_category_translation"
            const val ITEM_CATEGORY_ID = TABLE_NAME + ".item_category_id"
            const val NAME = TABLE_NAME + ".name"
            const val LANG = TABLE_NAME + ".lang"
        }
    }

    companion object {
        const val TABLE_NAME = "item_category"
    }
}
