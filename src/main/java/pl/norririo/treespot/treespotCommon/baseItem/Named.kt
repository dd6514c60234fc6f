package pl.norririo.treespot.treespotCommon.baseItem

// Something shown under a name; the name's words are what a name query matches.
interface Named {
    val name: String?

    val wordsTable: List<String>
        get() = name.orEmpty().lowercase().split(' ', '-', ',', '.').filter { it.isNotBlank() }
}
