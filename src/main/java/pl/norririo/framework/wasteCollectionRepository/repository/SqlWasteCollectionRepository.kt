/*
 * Reads waste-collection data from a database: each method builds a query with a SQL builder, runs
 * it through the injected loader and maps the returned cursor with a converter into domain
 * objects. A trash can is built from two queries, one for its row and one for its types, which are
 * sorted by raw id. Collection dates combine date rows with a single-can lookup and the full type
 * list, so they depend on the other read methods.
 */
package pl.norririo.framework.wasteCollectionRepository.repository

import java.util.Calendar

import kotlinx.coroutines.withContext

import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.framework.core.extensions.getStartOfDay
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCanId
import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanType
import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanTypeId
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDate
import pl.norririo.framework.wasteCollectionRepository.converter.TrashCanConverter
import pl.norririo.framework.wasteCollectionRepository.converter.TrashCanDateConverter
import pl.norririo.framework.wasteCollectionRepository.converter.TrashCanTypeConverter
import pl.norririo.framework.wasteCollectionRepository.sqlBuilder.TrashCanDateSqlBuilder
import pl.norririo.framework.wasteCollectionRepository.sqlBuilder.TrashCanSqlBuilder
import pl.norririo.framework.wasteCollectionRepository.sqlBuilder.TrashCanTypeSqlBuilder
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

/**
 * Holds only the loader, so every call queries the database afresh.
 */
class SqlWasteCollectionRepository(
    private val simpleLoader: SimpleLoader
) : WasteCollectionRepository {

    /**
     * Issues one query for all cans plus one type query per can, so n cans cost n + 1 loads. The
     * !! throws a NullPointerException if the loader returns no cursor.
     */
    override suspend fun getTrashCans(): List<TrashCan> = withContext(DispatcherProvider.IO) {
        val sql = TrashCanSqlBuilder().withAll().buildSql()
        val cursor = simpleLoader.simpleLoad(sql)!!
        TrashCanConverter().convertList(cursor).map { dbTrashCan ->
            val sqlTypes = TrashCanTypeSqlBuilder().withAll()
                .filterTrashCanId { FilterOption.EQ(it, dbTrashCan.id) }
                .buildSql()
            val cursorTypes = simpleLoader.simpleLoad(sqlTypes)!!
            val trashTypes =
                TrashCanTypeConverter().convertList(cursorTypes).map { it.convert() }.sortedBy { it.id.rawValue }
            TrashCan(
                id = TrashCanId(dbTrashCan.id),
                name = dbTrashCan.name,
                position = LatLngAlt.create(latitude = dbTrashCan.latitude, longitude = dbTrashCan.longitude),
                types = trashTypes,
                customAttributes = null
            )
        }
    }

    /**
     * Builds a can the same way as getTrashCans, but without withContext, so its loads run on the
     * caller's dispatcher. Returns null when the converter finds no row in the cursor.
     */
    override suspend fun getTrashCan(id: TrashCanId): TrashCan? {
        val sql = TrashCanSqlBuilder().withAll()
            .filterById { FilterOption.EQ(it, id.rawValue) }
            .buildSql()
        val cursor = simpleLoader.simpleLoad(sql)!!
        return TrashCanConverter().convert(cursor)?.let { dbTrashCan ->
            val sqlTypes = TrashCanTypeSqlBuilder().withAll()
                .filterTrashCanId { FilterOption.EQ(it, dbTrashCan.id) }
                .buildSql()
            val cursorTypes = simpleLoader.simpleLoad(sqlTypes)!!
            val trashTypes =
                TrashCanTypeConverter().convertList(cursorTypes).map { it.convert() }.sortedBy { it.id.rawValue }
            TrashCan(
                id = TrashCanId(dbTrashCan.id),
                name = dbTrashCan.name,
                position = LatLngAlt.create(latitude = dbTrashCan.latitude, longitude = dbTrashCan.longitude),
                types = trashTypes,
                customAttributes = null
            )
        }
    }

    /**
     * Sorting by raw id gives callers the same order whatever order the rows come back in.
     */
    override suspend fun getTrashTypes(): List<TrashCanType> = withContext(DispatcherProvider.IO) {
        val sql = TrashCanTypeSqlBuilder().withAll().buildSql()
        val cursor = simpleLoader.simpleLoad(sql)!!
        TrashCanTypeConverter().convertList(cursor).map { it.convert() }.sortedBy { it.id.rawValue }
    }

    /**
     * Each row is converted twice, from the cursor to a database type and then to TrashCanType.
     * The result is null when no row matches.
     */
    override suspend fun getTrashType(id: TrashCanTypeId): TrashCanType? {
        val sql = TrashCanTypeSqlBuilder().withAll()
            .filterById { FilterOption.EQ(it, id.rawValue) }
            .buildSql()
        return simpleLoader.simpleLoad(sql)!!.let { TrashCanTypeConverter().convert(it)?.convert() }
    }

    override suspend fun getCollectionDatesForTrashCan(id: TrashCanId): List<WasteCollectionDate> =
        withContext(DispatcherProvider.IO) {
            val sql = TrashCanDateSqlBuilder().withAll()
                .filterByTrashCanId { FilterOption.EQ(it, id.rawValue) }
                .buildSql()
            val cursor = simpleLoader.simpleLoad(sql)!!
            val today = Calendar.getInstance().getStartOfDay().time
            // Only dates from the start of today onwards
            val dates =
                TrashCanDateConverter().convertList(cursor).filter { it.date >= today }.sortedBy { it.date }
            // The !! throws if the can has no row, even when date rows exist for it. getTrashTypes
            // loads every type, not only this can's.
            val tcResult = getTrashCan(id)!!
            val ttResult = getTrashTypes()
            // Dates whose type id matches no loaded type are dropped, but id is the index taken
            // before dropping. With three dates where the second has an unknown type, the results
            // carry ids 0 and 2.
            dates.mapIndexedNotNull { index, trashCanDateDb ->
                ttResult.firstOrNull { it.id.rawValue == trashCanDateDb.trashTypeId }?.let {
                    WasteCollectionDate(
                        id = index,
                        date = trashCanDateDb.date,
                        trashCanType = it,
                        trashCan = tcResult
                    )
                }
            }
        }
}
