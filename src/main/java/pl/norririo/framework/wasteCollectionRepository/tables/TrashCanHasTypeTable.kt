/*
 * Names the trash_can_has_type link table and its table-qualified columns, which tie a trash can
 * id to a trash type id.
 */
package pl.norririo.framework.wasteCollectionRepository.tables

interface TrashCanHasTypeTable {
    companion object {
        const val TABLE_NAME = "trash_can_has_type"
    }

    interface Columns {
        companion object {
            const val ID = "${TABLE_NAME}.id"
            const val TRASH_CAN_ID = "${TABLE_NAME}.trash_can_id"
            const val TRASH_TYPE_ID = "${TABLE_NAME}.trash_type_id"
        }
    }
}
