/*
 * Builds a query over trash_can by appending the name, latitude and longitude columns to the
 * column list inherited from BaseSqlBuilder. Each method returns the same builder so calls chain,
 * and withAll adds all three in name, latitude, longitude order.
 */
package pl.norririo.framework.wasteCollectionRepository.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.wasteCollectionRepository.tables.TrashCanTable

class TrashCanSqlBuilder : BaseSqlBuilder() {

    override fun getTableName() = "trash_can"

    override fun idColumn() = "trash_can.id"

    fun withName(): TrashCanSqlBuilder {
        columns.add(TrashCanTable.Columns.NAME)
        return this
    }

    fun withLatitude(): TrashCanSqlBuilder {
        columns.add(TrashCanTable.Columns.LATITUDE)
        return this
    }

    fun withLongitude(): TrashCanSqlBuilder {
        columns.add(TrashCanTable.Columns.LONGITUDE)
        return this
    }

    fun withAll(): TrashCanSqlBuilder {
        withName()
        withLatitude()
        withLongitude()
        return this
    }
}
