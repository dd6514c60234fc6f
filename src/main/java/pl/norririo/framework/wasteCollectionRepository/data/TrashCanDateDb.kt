/*
 * Stores a date tied to a trash type id; equalsById matches only another TrashCanDateDb with the
 * same id.
 */
package pl.norririo.framework.wasteCollectionRepository.data

import java.util.Date

import pl.norririo.library.baseEntity.IdentifiableEntity

class TrashCanDateDb(
    val id: Int,
    var trashTypeId: Int = 0,
    var date: Date = Date(),
) : IdentifiableEntity {
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return other is TrashCanDateDb && other.id == id
    }
}
