package pl.norririo.library.sqlbuilder.sqlBuilder.Clauses

sealed class Where {

    abstract val sql: String

    // Values bound, in order, to the '?' placeholders of sql
    abstract val args: List<Any>

    data class SimpleWhere(override val sql: String, override val args: List<Any>) : Where() {

        constructor(sql: String, vararg args: Any) : this(sql, args.toList())
    }
}
