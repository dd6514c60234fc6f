package pl.norririo.framework.guide.extensions

import android.content.Context
import android.content.Intent
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

/** Opens the share sheet with the link to the guide item [id] on the guide's host. */
fun Context.shareItem(id: Int) {
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, "${TreespotApplication.baseUrl.removeSuffix("/")}/item/$id")
    startActivity(Intent.createChooser(send, null))
}
