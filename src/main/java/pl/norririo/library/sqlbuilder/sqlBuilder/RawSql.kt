package pl.norririo.library.sqlbuilder.sqlBuilder

// A built query with its bind arguments, ready for SQLiteDatabase.rawQuery(sql, array)
class RawSql(val sql: String, val array: Array<String>) {

    override fun toString() = "$sql ${array.contentToString()}"
}
