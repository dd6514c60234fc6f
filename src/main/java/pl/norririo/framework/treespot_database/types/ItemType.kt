package pl.norririo.framework.treespot_database.types

/** The kind of a guide item that a map point stands for, to open the right detail screen. */
enum class ItemType {
    PLACE,
    EVENT,
}
