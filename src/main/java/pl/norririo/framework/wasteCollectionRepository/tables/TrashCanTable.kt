/*
 * Names the trash_can table and its table-qualified columns: id, name, latitude and longitude, for
 * use in select lists and joins.
 */
package pl.norririo.framework.wasteCollectionRepository.tables

interface TrashCanTable {
    companion object {
        const val TABLE_NAME = "trash_can"
    }

    interface Columns {
        companion object {
            const val ID = "${TABLE_NAME}.id"
            const val NAME = "${TABLE_NAME}.name"
            const val LATITUDE = "${TABLE_NAME}.latitude"
            const val LONGITUDE = "${TABLE_NAME}.longitude"
        }
    }
}
