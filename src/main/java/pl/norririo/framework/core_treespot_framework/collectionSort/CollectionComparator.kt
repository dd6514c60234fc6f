package pl.norririo.framework.core_treespot_framework.collectionSort

// A sort order that a list offers: its shown name, its id and whether it is reversed.
class CollectionComparator<T>(
    val name: String,
    val id: Int,
    val reversed: Boolean,
    private val comparator: (T, T) -> Int,
) : Comparator<T> {

    override fun compare(first: T, second: T): Int = if (reversed) comparator(second, first) else comparator(first, second)
}
