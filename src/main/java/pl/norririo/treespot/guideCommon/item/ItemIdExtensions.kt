package pl.norririo.treespot.guideCommon.item

import android.os.Bundle

private const val ITEM_ID_KEY = "itemId"

// The item that a detail screen shows, handed on in its arguments
fun Bundle.putItemId(id: ItemId): Bundle = apply { putInt(ITEM_ID_KEY, id.rawValue) }

fun Bundle.getItemId(): ItemId? = if (containsKey(ITEM_ID_KEY)) ItemId(getInt(ITEM_ID_KEY)) else null
