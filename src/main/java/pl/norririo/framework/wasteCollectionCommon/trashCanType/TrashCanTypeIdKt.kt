/*
 * Puts a trash can type id into a Bundle and gets it back, both under one key.
 */
@file:JvmName("TrashCanTypeIdKt")

package pl.norririo.framework.wasteCollectionCommon.trashCanType

import android.os.Bundle

fun Bundle.putTrashCanTypeId(id: TrashCanTypeId): Bundle {
    putInt("trashCanTypeId", id.rawValue)
    return this
}

fun Bundle.getTrashCanTypeId(): TrashCanTypeId {
    // A missing key yields id 0.
    return TrashCanTypeId(getInt("trashCanTypeId"))
}
