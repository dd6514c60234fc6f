/*
 * Collects the parts of a category query in the inherited column, join, filter and sort lists.
 * Each method adds its part and returns the same builder, so calls chain. Columns tied to optional
 * database features are added only when GuideApplicationDatabaseSettings enables them; otherwise
 * CategoryConverter finds them missing.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_database.GuideApplicationDatabaseSettings
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemCategoryTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.LeftOuterJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

// Categories of the guide's items, with their names in the language read
class CategorySqlBuilder : BaseSqlBuilder() {

    override fun getTableName() = ItemCategoryTable.TABLE_NAME

    override fun idColumn() = "item_category.id"

    fun withAll(): CategorySqlBuilder {
        columns.addAll(listOf("item_category.type", "item_category.parent_id", "item_category.slug", "item_category.sequence"))
        // Each of these columns is added only where its setting says the database has it.
        if (GuideApplicationDatabaseSettings.publicAppEnabled) columns.add("item_category.public_app")
        if (GuideApplicationDatabaseSettings.itemCategoryMarkerEnabled) columns.add("item_category.marker")
        if (GuideApplicationDatabaseSettings.itemCategoryGroupIdEnabled) columns.add("item_category.group_id")
        columns.add(ItemCategoryTable.Translation.NAME)
        // The outer join keeps categories that have no name in the language read; their name is
        // then null.
        joins.add(
            LeftOuterJoin(
                ItemCategoryTable.Translation.TABLE_NAME,
                idColumn(),
                ItemCategoryTable.Translation.ITEM_CATEGORY_ID,
                Where.SimpleWhere(ItemCategoryTable.Translation.LANG + " = ?", language)
            )
        )
        return this
    }

    /**
     * With public_app disabled, the filter is dropped and every category passes.
     */
    fun filterByPublicApp(func: (String) -> FilterOption): CategorySqlBuilder {
        if (GuideApplicationDatabaseSettings.publicAppEnabled) {
            filterCreator.addToFilter("item_category.public_app", func)
        }
        return this
    }

    // The categories that an item belongs to besides its main one
    fun filterByItemIdFromItemHasCategory(func: (String) -> FilterOption): CategorySqlBuilder {
        // The inner join keeps only categories linked to some item, and the item filter then
        // narrows them.
        joins.add(InnerJoin("item_has_category", idColumn(), "item_has_category.category_id"))
        filterCreator.addToFilter("item_has_category.item_id", func)
        return this
    }

    fun sortBySequence(func: (String) -> SortOption): CategorySqlBuilder {
        // func receives the column name and decides the direction.
        sortCreator.addToSorter(func("item_category.sequence"))
        return this
    }
}
