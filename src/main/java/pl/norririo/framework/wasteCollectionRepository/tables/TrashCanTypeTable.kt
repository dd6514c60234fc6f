/*
 * Names the trash_can_type table and its table-qualified columns, which TrashCanTypeSqlBuilder
 * selects and joins against trash_can_has_type by id.
 */
package pl.norririo.framework.wasteCollectionRepository.tables

interface TrashCanTypeTable {
    companion object {
        const val TABLE_NAME = "trash_can_type"
    }

    interface Columns {
        companion object {
            const val ID = "${TABLE_NAME}.id"
            const val NAME = "${TABLE_NAME}.name"
            const val ICON = "${TABLE_NAME}.icon"
            const val DO_THROW = "${TABLE_NAME}.do_throw"
            const val DO_NOT_THROW = "${TABLE_NAME}.do_not_throw"
            const val ADDITIONAL_INFO = "${TABLE_NAME}.additional_info"
        }
    }
}
