package pl.norririo.framework.core_database.databaseManager

// When the data of a manager's database was last modified on the server, as its last update saw it.
interface DatabaseUpdateTime {
    val lastModifiedTime: Long
}
