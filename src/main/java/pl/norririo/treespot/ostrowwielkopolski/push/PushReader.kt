/*
 * Reads a TreespotCode back out of a bundle and acts on it. A bundle such as the one filled by
 * Intent.put gives an item id, which goes to the showItem callback with its stored title. A URL
 * opens in the browser, and an unknown code is ignored.
 */
package pl.norririo.treespot.ostrowwielkopolski.push

import android.content.Context
import android.os.Bundle
import kotlin.Pair
import pl.norririo.library.android_utils_library.getTitle
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Www

class PushReader(
    val context: Context,
    val appNavigation: AppNavigation,
) {

    fun read(bundle: Bundle, showItem: (Pair<ItemId, String>) -> Unit) {

        when(val code = TreespotCode.from(bundle)){
            is TreespotCode.Id -> showItem(code.itemId to bundle.getTitle().orEmpty())
            is TreespotCode.Url -> showWebsite(code.url)
            is TreespotCode.Unknown -> Unit
        }
    }

    private fun showWebsite(browserUrl: Www) {
        browserUrl.openInBrowser(context)
    }
}
