package pl.norririo.treespot.guideCommon.qr

import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Www

// What a screen does with a scanned code, once the kind of its item is known.
interface TreespotQrListener {
    fun unknownCode(code: TreespotCode)
    fun noCameraPermission()
    fun openArticleDetail(itemId: ItemId)
    fun openTripDetail(itemId: ItemId)
    fun openEventDetail(itemId: ItemId)
    fun openPlaceDetail(itemId: ItemId)
    fun openWebsite(www: Www)
}
