package pl.norririo.treespot.guideCommon.item

import kotlinx.serialization.Serializable

// The id of an item of the guide database; SQL arguments take its raw value.
@Serializable
@JvmInline
value class ItemId(val rawValue: Int = 0) {
    override fun toString() = rawValue.toString()
}
