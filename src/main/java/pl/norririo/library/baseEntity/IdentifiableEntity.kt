package pl.norririo.library.baseEntity

/**
 * An item that lists can tell apart from others by identity, before comparing its content.
 */
interface IdentifiableEntity {
    fun equalsById(other: IdentifiableEntity): Boolean
}
