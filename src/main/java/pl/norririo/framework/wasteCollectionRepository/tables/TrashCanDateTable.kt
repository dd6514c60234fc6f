/*
 * Names the trash_can_date table and its columns, each prefixed with the table name so they stay
 * unambiguous in joined queries.
 */
package pl.norririo.framework.wasteCollectionRepository.tables

interface TrashCanDateTable {
    companion object {
        const val TABLE_NAME = "trash_can_date"
    }

    interface Columns {
        companion object {
            const val ID = "${TABLE_NAME}.id"
            const val DATE = "${TABLE_NAME}.date"
            const val TRASH_CAN_HAS_TYPE_ID = "${TABLE_NAME}.trash_can_has_type_id"
        }
    }
}
