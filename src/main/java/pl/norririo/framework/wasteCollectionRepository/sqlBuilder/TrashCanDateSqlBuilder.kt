/*
 * Builds a query over trash_can_date by adding columns, joins and filters to the state held by
 * BaseSqlBuilder. Each method changes that shared state and returns the same builder, so calls
 * chain. A date reaches its trash can and type only through trash_can_has_type, so both the
 * type-id column and the trash-can filter join that link table first.
 */
package pl.norririo.framework.wasteCollectionRepository.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.wasteCollectionRepository.tables.TrashCanDateTable
import pl.norririo.framework.wasteCollectionRepository.tables.TrashCanHasTypeTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin

class TrashCanDateSqlBuilder : BaseSqlBuilder() {

    override fun getTableName() = "trash_can_date"

    override fun idColumn() = "trash_can_date.id"

    fun withCanTypeId(): TrashCanDateSqlBuilder {
        joins.add(
            InnerJoin(
                TrashCanHasTypeTable.TABLE_NAME,
                TrashCanDateTable.Columns.TRASH_CAN_HAS_TYPE_ID,
                TrashCanHasTypeTable.Columns.ID
            )
        )
        columns.add(TrashCanHasTypeTable.Columns.TRASH_TYPE_ID)
        return this
    }

    fun withDate(): TrashCanDateSqlBuilder {
        columns.add(TrashCanDateTable.Columns.DATE)
        return this
    }

    /**
     * Restricts dates to one trash can through the joined link table, handing func to the filter
     * creator for trash_can_has_type.trash_can_id.
     */
    fun filterByTrashCanId(func: (String) -> FilterOption): TrashCanDateSqlBuilder {
        joins.add(
            InnerJoin(
                TrashCanHasTypeTable.TABLE_NAME,
                TrashCanDateTable.Columns.TRASH_CAN_HAS_TYPE_ID,
                TrashCanHasTypeTable.Columns.ID
            )
        )
        filterCreator.addToFilter(TrashCanHasTypeTable.Columns.TRASH_CAN_ID, func)
        return this
    }

    /**
     * Selects the type id first, then the date.
     */
    fun withAll(): TrashCanDateSqlBuilder {
        withCanTypeId()
        withDate()
        return this
    }
}
