package pl.norririo.treespot.guideCommon.code

import android.os.Bundle
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Www

// What a push message or a QR code points at: an item of the guide (its id, or an address with /item/{id}),
// another web page, or nothing the app knows.
sealed class TreespotCode {
    data class Id(val itemId: ItemId) : TreespotCode()
    data class Url(val url: Www) : TreespotCode()
    object Unknown : TreespotCode()

    fun toBundle(): Bundle = Bundle().apply {
        when (this@TreespotCode) {
            is Id -> putInt(ITEM_ID, itemId.rawValue)
            is Url -> putString(URL, url.value)
            Unknown -> Unit
        }
    }

    companion object {
        private const val ITEM_ID = "treespot_code_item_id"
        private const val URL = "treespot_code_url"
        private val itemAddress = Regex("""/item/(\d+)""")

        fun from(bundle: Bundle): TreespotCode = when {
            bundle.containsKey(ITEM_ID) -> Id(ItemId(bundle.getInt(ITEM_ID)))
            bundle.containsKey(URL) -> from(bundle.getString(URL).orEmpty())
            else -> Unknown
        }

        fun from(text: String): TreespotCode {
            val code = text.trim()
            code.toIntOrNull()?.let { return Id(ItemId(it)) }
            itemAddress.find(code)?.let { return Id(ItemId(it.groupValues[1].toInt())) }
            return if (code.startsWith("http://") || code.startsWith("https://")) Url(Www(code)) else Unknown
        }
    }
}
