package pl.norririo.framework.core_database.databaseCreator

// Reads which optional columns a database holds; the structure is its CREATE TABLE statements, one a line.
interface DatabaseStructureChecker {

    fun check(structure: String)

    fun String.columnExists(table: String, column: String): Boolean {
        val statement = lineSequence().firstOrNull {
            Regex("""CREATE TABLE\s+[`"]?${Regex.escape(table)}[`"]?\s*\(""", RegexOption.IGNORE_CASE).containsMatchIn(it)
        } ?: return false
        return statement.substringAfter('(').substringBeforeLast(')').split(',')
            .any { it.trim().substringBefore(' ').trim('`', '"') == column }
    }
}
