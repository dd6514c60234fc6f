package pl.norririo.framework.core_database.main

// One database of a manager: its file, version, the server it is updated from and its own extra tables.
class DatabaseConfiguration(
    val version: Int,
    val baseUrl: String,
    val databaseInterferers: List<DatabaseInterferer> = emptyList(),
    val databaseName: String = "treespot.db",
    val databaseManagerPreferencesFileName: String = "database_manager_preferences",
)
