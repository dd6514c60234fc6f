package pl.norririo.treespot.guideCommon.item

import kotlinx.serialization.Serializable
import pl.norririo.framework.core.id.Id

// The id of an item of the guide database; SQL arguments take its raw value.
@Serializable
@JvmInline
value class ItemId(override val rawValue: Int = 0) : Id {
    override fun toString() = rawValue.toString()

    companion object {
        fun fromId(id: Id) = ItemId(id.rawValue)
    }
}
