/*
 * Stores a named point by latitude and longitude; equalsById matches only another TrashCanDb with
 * equal id, ignoring all other fields.
 */
package pl.norririo.framework.wasteCollectionRepository.data

import pl.norririo.library.baseEntity.IdentifiableEntity

class TrashCanDb(
    val id: Int,
    var name: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
) : IdentifiableEntity {
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return other is TrashCanDb && other.id == id
    }
}
