/*
 * Builds multimedia queries by adding to the inherited query lists and returning itself for
 * chaining. What it adds depends on GuideApplicationDatabaseSettings. The role column and the
 * translated title and description appear only where enabled. Items are matched either through the
 * item_has_multimedia link table or through multimedia's own item_id column.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_database.GuideApplicationDatabaseSettings
import pl.norririo.framework.treespot_database.tables.treespotTable.MultimediaTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.LeftOuterJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

// An item's pictures, films and sounds; role, title and description where the guide database has them
class MultimediaSqlBuilder : BaseSqlBuilder() {

    override fun getTableName() = MultimediaTable.TABLE_NAME

    override fun idColumn() = "multimedia.id"

    fun withAll(): MultimediaSqlBuilder {
        columns.addAll(listOf(idColumn(), "multimedia.type"))
        if (GuideApplicationDatabaseSettings.multimediaRoleEnabled) columns.add("multimedia.role")
        // The columns and the join are added together, so the translated columns never appear
        // without their table.
        if (GuideApplicationDatabaseSettings.multimediaTranslationEnabled) {
            columns.addAll(listOf("multimedia_translation.title", "multimedia_translation.description"))
            // Outer join: media without a translation keep their row, with a null title and
            // description.
            joins.add(
                LeftOuterJoin(
                    MultimediaTable.Translation.TABLE_NAME,
                    idColumn(),
                    MultimediaTable.Translation.MULTIMEDIA_ID,
                    Where.SimpleWhere("multimedia_translation.lang = ?", language)
                )
            )
        }
        return this
    }

    fun filterByItemId(func: (String) -> FilterOption): MultimediaSqlBuilder {
        // The link table is used only when it is enabled and not blocked; otherwise each
        // multimedia row names its one item.
        if (GuideApplicationDatabaseSettings.itemHasMultimediaEnabled && !GuideApplicationDatabaseSettings.isItemHasMultimediaBlocked) {
            joins.add(InnerJoin("item_has_multimedia", idColumn(), "item_has_multimedia.multimedia_id"))
            filterCreator.addToFilter("item_has_multimedia.item_id", func)
        } else {
            filterCreator.addToFilter("multimedia.item_id", func)
        }
        return this
    }

    fun sortByOrdinary(func: (String) -> SortOption): MultimediaSqlBuilder {
        sortCreator.addToSorter(func("multimedia.ordinary"))
        return this
    }
}
