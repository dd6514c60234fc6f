package pl.norririo.framework.treespot_database

// The greatest value of a column over the rows read, under an alias
class MaxClause(private val column: String, private val alias: String) {
    fun getMaxClause() = "(SELECT MAX($column) FROM ${column.substringBefore('.')}) as $alias"
}
