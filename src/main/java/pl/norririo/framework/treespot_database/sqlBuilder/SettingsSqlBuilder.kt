/*
 * Builds queries on the settings table, adding the value column and key filters to the inherited
 * lists and returning itself for chaining.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

// The guide server's settings for the app: one value under each key
class SettingsSqlBuilder : BaseSqlBuilder() {

    override fun getTableName() = "settings"

    override fun idColumn() = "settings.key"

    fun withValue(): SettingsSqlBuilder {
        columns.add("settings.value")
        return this
    }

    /**
     * func gets the key column and makes the condition.
     */
    fun filterByKey(func: (String) -> FilterOption): SettingsSqlBuilder {
        filterCreator.addToFilter("settings.key", func)
        return this
    }
}
