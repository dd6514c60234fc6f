/*
 * Orders elements by the raw value of their TrashCanType id, casting each compared element to
 * TrashCanType.
 */
package pl.norririo.framework.wasteCollectionRepository.repository

import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanType

class SqlWasteCollectionRepositoryGetTrashTypesInvokeSuspendInlinedSortedByClosure2x1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((a as TrashCanType).id.rawValue, (b as TrashCanType).id.rawValue)
}
