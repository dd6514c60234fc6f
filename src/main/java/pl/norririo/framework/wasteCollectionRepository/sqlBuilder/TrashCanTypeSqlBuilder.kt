/*
 * Builds a query over trash_can_type by appending its descriptive columns to the column list
 * inherited from BaseSqlBuilder, each method returning the same builder for chaining. withAll
 * selects name, icon, do_throw, do_not_throw and additional_info in that order.
 */
package pl.norririo.framework.wasteCollectionRepository.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.wasteCollectionRepository.tables.TrashCanHasTypeTable
import pl.norririo.framework.wasteCollectionRepository.tables.TrashCanTypeTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin

class TrashCanTypeSqlBuilder : BaseSqlBuilder() {

    override fun getTableName() = "trash_can_type"

    override fun idColumn() = "trash_can_type.id"

    fun withName(): TrashCanTypeSqlBuilder {
        columns.add(TrashCanTypeTable.Columns.NAME)
        return this
    }

    fun withIcon(): TrashCanTypeSqlBuilder {
        columns.add(TrashCanTypeTable.Columns.ICON)
        return this
    }

    fun withDoThrow(): TrashCanTypeSqlBuilder {
        columns.add(TrashCanTypeTable.Columns.DO_THROW)
        return this
    }

    fun withDoNotThrow(): TrashCanTypeSqlBuilder {
        columns.add(TrashCanTypeTable.Columns.DO_NOT_THROW)
        return this
    }

    fun withAdditionalInfo(): TrashCanTypeSqlBuilder {
        columns.add(TrashCanTypeTable.Columns.ADDITIONAL_INFO)
        return this
    }

    /**
     * Keeps only types linked to a given trash can. It joins trash_can_has_type where its
     * trash_type_id equals trash_can_type.id, then passes func to the filter creator for
     * trash_can_has_type.trash_can_id, so the filter names a column that exists only after this
     * join.
     */
    fun filterTrashCanId(func: (String) -> FilterOption): TrashCanTypeSqlBuilder {
        joins.add(
            InnerJoin(
                TrashCanHasTypeTable.TABLE_NAME,
                TrashCanTypeTable.Columns.ID,
                TrashCanHasTypeTable.Columns.TRASH_TYPE_ID
            )
        )
        filterCreator.addToFilter(TrashCanHasTypeTable.Columns.TRASH_CAN_ID, func)
        return this
    }

    fun withAll(): TrashCanTypeSqlBuilder {
        withName()
        withIcon()
        withDoThrow()
        withDoNotThrow()
        withAdditionalInfo()
        return this
    }
}
