/*
 * Checks the SQL text and the argument array that a SqlBuilder subclass produces. ItemBuilder adds
 * to the base builder's columns, joins, wheres and tables and calls its filter, sort and group
 * creators. buildSql then returns a RawSql with the text and the arguments. The arguments follow
 * the order of the placeholders in the text, not the order of the calls, and are kept as strings.
 */
package pl.norririo.library.sqlbuilder

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.LeftOuterJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class SqlBuilderTest {

    // Composes the way the framework's ItemSqlBuilder does
    private class ItemBuilder : SqlBuilder() {
        override fun getTableName() = "item"
        override fun idColumn() = "item.id"

        fun withName() = apply {
            columns.add("item_translation.name")
            // The join carries its own argument, so "pl" comes first in the array because joins
            // are written before WHERE.
            joins.add(InnerJoin("item_translation", "item.id", "item_translation.item_id", Where.SimpleWhere("item_translation.lang = ?", "pl")))
        }

        fun withStringParam(paramId: Int, alias: String) = apply {
            // The language must equal "pl" or be NULL, so items with no language still match. The
            // OR group is nested inside the AND with the parameter id, which gives the double
            // parentheses in the expected text.
            val lang = FilterOption.EQ("item_has_item_param_string.lang", "pl")
                .addOr(FilterOption.ISNULL("item_has_item_param_string.lang"))
            val where = FilterOption.EQ("item_has_item_param_string.item_param_id", paramId).addAnd(lang).toWhere()
            joins.add(LeftOuterJoin("item_has_item_param_string", "item.id", "item_has_item_param_string.item_id", where))
            columns.add("item_has_item_param_string.value as $alias")
        }

        /**
         * The creator passes the column name to func, and func builds the comparison, for example
         * EQ(column, 2).
         */
        fun filterByType(func: (String) -> FilterOption) = apply { filterCreator.addToFilter("item.type", func) }
        /**
         * The month test shows this column wrapped in CAST(strftime('%m', …) AS INTEGER), so the
         * comparison is numeric.
         */
        fun filterByMonth(func: (String) -> FilterOption) = apply { filterCreator.addToFilterMonth("event.date_start", func) }
        /**
         * Plain wheres are written before filter options in the WHERE clause, whatever the call
         * order.
         */
        fun filterByItemInItem(itemId: Int) = apply { wheres.add(Where.SimpleWhere("item.id IN (SELECT item_2 FROM item_has_item WHERE item_1 = ?)", itemId)) }
        fun withTable(table: String) = apply { tables.add(table) }
        fun groupById() = apply { groupCreator.addToGroup("item.id") }
        /**
         * withName runs first so the sorted column and its join exist. The expected SQL shows them
         * only once even when withName was already called.
         */
        fun sortByName(func: (String) -> SortOption) = apply {
            withName()
            sortCreator.addToSorter(func("item_translation.name"))
        }
    }

    private fun assertSql(sql: String, args: List<String>, actual: RawSql) {
        assertEquals(sql, actual.sql)
        assertArrayEquals(args.toTypedArray(), actual.array)
    }

    @Test
    fun buildsCallerLikeQueryWithArgsInPlaceholderOrder() {
        // The arguments are traced as "pl" from the inner join, then "7" and "pl" from the left
        // join, then "5" from the subquery where, then "2" and "0" from the filters. GROUP BY
        // comes before ORDER BY although groupById was called after the sort.
        // withLimitAndOffset(5) gives OFFSET 0.
        val sql = ItemBuilder()
            .withName()
            .withStringParam(7, "ticket")
            .filterByType { FilterOption.EQ(it, 2) }
            .filterByItemInItem(5)
            .sortByName { SortOption.DESC(it) }
            .groupById()
            .addFilterOption(FilterOption.NEQ("item.latitude", 0))
            .withLimitAndOffset(5)
            .buildSql()

        assertSql(
            "SELECT DISTINCT item.id, item_translation.name, item_has_item_param_string.value as ticket FROM item " +
                "INNER JOIN item_translation ON item.id = item_translation.item_id AND (item_translation.lang = ?) " +
                "LEFT OUTER JOIN item_has_item_param_string ON item.id = item_has_item_param_string.item_id AND " +
                "((item_has_item_param_string.item_param_id = ? AND (item_has_item_param_string.lang = ? OR item_has_item_param_string.lang IS NULL))) " +
                "WHERE (item.id IN (SELECT item_2 FROM item_has_item WHERE item_1 = ?)) AND item.type = ? AND item.latitude != ? " +
                "GROUP BY item.id ORDER BY item_translation.name DESC LIMIT 5 OFFSET 0",
            listOf("pl", "7", "pl", "5", "2", "0"),
            sql
        )
    }

    @Test
    fun withoutClausesSelectsOnlyTheIdAndRemoveDistinctDropsDistinct() {
        // With no columns added only the id is selected. DISTINCT is present unless removeDistinct
        // is called.
        assertSql("SELECT DISTINCT item.id FROM item", emptyList(), ItemBuilder().buildSql())
        assertSql("SELECT item.id FROM item", emptyList(), ItemBuilder().removeDistinct().buildSql())
    }

    @Test
    fun clearFiltersDropsFiltersAndWheresButKeepsJoins() {
        // clearFilters removes the type filter and the subquery where. The join and its "pl"
        // argument stay.
        val sql = ItemBuilder().withName().filterByType { FilterOption.EQ(it, 1) }.filterByItemInItem(3)
            .clearFilters().buildSql()

        assertSql(
            "SELECT DISTINCT item.id, item_translation.name FROM item " +
                "INNER JOIN item_translation ON item.id = item_translation.item_id AND (item_translation.lang = ?)",
            listOf("pl"),
            sql
        )
    }

    @Test
    fun datePartFiltersCompareNumbers() {
        assertSql(
            "SELECT DISTINCT item.id FROM item WHERE CAST(strftime('%m', event.date_start) AS INTEGER) = ?",
            listOf("3"),
            ItemBuilder().filterByMonth { FilterOption.EQ(it, 3) }.buildSql()
        )
    }

    @Test
    fun tablesNotJoinedAreListedInFrom() {
        // "item_translation" was added as a table, but it is also joined, so it is left out of
        // FROM. "city" follows the main table.
        assertEquals(
            "SELECT DISTINCT item.id, item_translation.name FROM item, city INNER JOIN item_translation ON " +
                "item.id = item_translation.item_id AND (item_translation.lang = ?)",
            ItemBuilder().withTable("item_translation").withTable("city").withName().buildSql().sql
        )
    }

    @Test
    fun infixEqAndOldSortOptionNameBuildTheSameClauses() {
        val builder = ItemBuilder()
        // EQ is an infix member of the builder, so it needs the builder as receiver, which with
        // provides.
        with(builder) { addFilterOption("item.type" EQ 4) }
        // This is the SortOption under filter.Options, and it produces the same ORDER BY as the
        // sorter one.
        builder.sortByName { pl.norririo.library.sqlbuilder.filter.Options.SortOption.ASC(it) }

        assertSql(
            "SELECT DISTINCT item.id, item_translation.name FROM item " +
                "INNER JOIN item_translation ON item.id = item_translation.item_id AND (item_translation.lang = ?) " +
                "WHERE item.type = ? ORDER BY item_translation.name ASC",
            listOf("pl", "4"),
            builder.buildSql()
        )
    }
}
