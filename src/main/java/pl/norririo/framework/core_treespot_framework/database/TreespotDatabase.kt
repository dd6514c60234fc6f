package pl.norririo.framework.core_treespot_framework.database

// The databases an app built on the framework keeps; components name the tasks that fill each.
enum class TreespotDatabase {
    NORMAL
}
