/*
 * Loads item parameters from the database once per locale and keeps them in an LruCache keyed by
 * the LanguageManager's current locale. createParams runs on the IO dispatcher and reads enum
 * options first, then groups, then parameters, because each parameter row is converted with the
 * two earlier lists passed in. initialize fills the cache for the current locale, and getParams
 * returns the cached list or builds and stores it on a miss. Every query goes through SimpleLoader
 * and is read row by row with a CursorPrimitivesReader.
 */
package pl.norririo.treespot.guideRepository.parameter

import android.database.Cursor
import android.util.LruCache
import java.util.Locale
import kotlinx.coroutines.withContext
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.param.ItemParamEnumSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.param.ItemParamGroupSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.param.ItemParamSqlBuilder
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemParamEnumTable
import pl.norririo.treespot.guideCommon.parameter.Parameter
import pl.norririo.treespot.guideCommon.parameter.ParameterGroup
import pl.norririo.treespot.guideCommon.parameter.ParameterStorage
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

class CachedParameterStorage(
    private val simpleLoader: SimpleLoader
) : ParameterStorage {

    private val _1_MB_SIZE = 1048576
    /**
     * LruCache's default sizeOf counts each entry as one, so this limit is a count of locales, not
     * bytes.
     */
    private val lruCache = LruCache<Locale, List<Parameter>>(_1_MB_SIZE)

    /**
     * put replaces any list already cached for this locale, so each call reloads from the
     * database.
     */
    override suspend fun initialize() {
        val locale = LanguageManager.currentLocale
        lruCache.put(
            locale, createParams()
        )
    }

    private suspend fun createParams(): List<Parameter> {
        return withContext(DispatcherProvider.IO) {
            val enumOptions = loadEnumLists()
            val groups = loadGroups()
            loadParams(groups, enumOptions)
                .onEach {
                    println(it)
                }
        }
    }

    override suspend fun getParams(): List<Parameter> {
        // The locale is read once, so the result is stored under the locale current at call time
        // even if it changes while loading.
        val locale = LanguageManager.currentLocale
        // On a miss the list is built and then cached; two overlapping callers may both build it,
        // and the later put is the one kept.
        return lruCache[locale] ?: createParams()
            .also { params ->
                lruCache.put(locale, params)
            }
    }

    private fun loadEnumLists(): ArrayList<EnumOption> {
        val sql = ItemParamEnumSqlBuilder()
            .withAll()
            .sortByNumber { ascending() }
            .buildSql()

        // The !! throws NullPointerException if simpleLoad returns null; rows arrive in ascending
        // number order.
        val cursor = simpleLoader.simpleLoad(sql)!!
        val reader = CursorPrimitivesReader(cursor)
        val itemParamEnums = ArrayList<EnumOption>()
        while (cursor.moveToNext()) {
            EnumOption(
                id = reader.getInt(ItemParamEnumTable.Columns.ID),
                name = reader.getString("item_param_enum_translation.name"),
                paramId = reader.getInt(ItemParamEnumTable.Columns.ITEM_PARAM_ID)
            ).addTo(itemParamEnums)
        }
        return itemParamEnums
    }

    private fun loadGroups(): ArrayList<ParameterGroup> {
        val (cursor, reader) = createGroupsReader()
        val groups = ArrayList<ParameterGroup>()
        while (cursor.moveToNext()) {
            // A null result from the converter is dropped by addTo rather than added.
            val param = PrimitivesParameterConverter.convertToGroup(reader)
            param.addTo(groups)
        }

        return groups
    }

    private fun loadParams(
        groups: List<ParameterGroup>,
        enumOptions: ArrayList<EnumOption>
    ): ArrayList<Parameter> {
        val (cursor, reader) = createParamsReader()
        val params = ArrayList<Parameter>()
        while (cursor.moveToNext()) {
            // Groups and enum options are passed along so the converter can attach them to each
            // parameter.
            val param = PrimitivesParameterConverter.convertToParam(reader, groups, enumOptions)
            param.addTo(params)
        }
        return params
    }

    private fun createGroupsReader(): Pair<Cursor, CursorPrimitivesReader> {
        val sql = ItemParamGroupSqlBuilder()
            .withAll()
            .buildSql()
        println("Loading groups with sql $sql")
        val cursor = simpleLoader.simpleLoad(sql)!!
        return cursor to CursorPrimitivesReader(cursor)
    }

    private fun createParamsReader(): Pair<Cursor, CursorPrimitivesReader> {
        val sql = ItemParamSqlBuilder()
            .withAll()
            .buildSql()
        val cursor = simpleLoader.simpleLoad(sql)!!
        return cursor to CursorPrimitivesReader(cursor)
    }

    // Adds the receiver to the list unless it is null.
    private fun <T> T?.addTo(mutableList: MutableList<T>): Boolean? =
        this?.let { mutableList.add(it) }

    /**
     * One choice of an enum parameter, tied to that parameter by paramId.
     */
    data class EnumOption(
        val id: Int,
        val name: String,
        val paramId: Int
    )

}
