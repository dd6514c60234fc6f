/*
 * Names the multimedia table and its translation table; MULTIMEDIA_ID is qualified as
 * "multimedia_translation.multimedia_id" for use in joins.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface MultimediaTable {

    interface Translation {
        companion object {
            const val TABLE_NAME = "multimedia_translation"
            const val MULTIMEDIA_ID = TABLE_NAME + ".multimedia_id"
        }
    }

    companion object {
        const val TABLE_NAME = "multimedia"
    }
}
