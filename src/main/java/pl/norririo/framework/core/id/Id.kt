package pl.norririo.framework.core.id

// The id of an entity of the app: its number in the database.
interface Id {
    val rawValue: Int
}
