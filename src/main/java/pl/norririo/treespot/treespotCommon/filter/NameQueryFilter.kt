package pl.norririo.treespot.treespotCommon.filter

import pl.norririo.treespot.treespotCommon.baseItem.Named

// Keeps the items whose name holds the query, or one of whose words starts with it, ignoring case.
class NameQueryFilter(private val nameQuery: String) {

    fun <T : Named> filter(items: List<T>): List<T> {
        val query = nameQuery.trim().lowercase()
        return items.filter { item ->
            item.name.orEmpty().lowercase().contains(query) || item.wordsTable.any { it.lowercase().startsWith(query) }
        }
    }
}
