package pl.norririo.library.baseEntity

/**
 * An entity of the guide's database: two entities of the same class are equal when their ids are.
 */
abstract class Entity(open val id: Int) {

    override fun equals(other: Any?): Boolean =
        this === other || (other is Entity && other::class == this::class && other.id == id)

    override fun hashCode(): Int = id
}
