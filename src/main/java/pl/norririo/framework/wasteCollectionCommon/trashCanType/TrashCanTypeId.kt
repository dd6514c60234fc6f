/*
 * A parcelable integer id for a trash can type.
 */
package pl.norririo.framework.wasteCollectionCommon.trashCanType

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import pl.norririo.framework.core.id.Id

@Parcelize
data class TrashCanTypeId(override val rawValue: Int) : Parcelable, Id {

    companion object {

        /**
         * Reuses the id if it already is this type, else wraps its rawValue.
         */
        fun fromId(id: Id): TrashCanTypeId = (id as? TrashCanTypeId) ?: TrashCanTypeId(id.rawValue)
    }
}
