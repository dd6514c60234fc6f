package pl.norririo.framework.core_database.sqlBuilderSystem

import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

// A query on a database of the app: translated rows are read in the current language.
abstract class BaseSqlBuilder : SqlBuilder() {

    protected val language: String = LanguageManager.currentLocale.language

    protected fun removeTableName(column: String) = column.removeTableName()

    override fun filterById(func: (String) -> FilterOption): BaseSqlBuilder {
        super.filterById(func)
        return this
    }
}
