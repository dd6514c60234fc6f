package pl.norririo.treespot.treespotCommon.baseItem

import android.content.Context
import pl.norririo.library.android_utils_library.openBrowser

// An item's web page as the guide database writes it, with or without its scheme.
class Www(val value: String?) {
    fun isValid() = !value.isNullOrBlank()

    val pretty: String get() = value.orEmpty().removePrefix("https://").removePrefix("http://").removeSuffix("/")

    fun openInBrowser(context: Context) {
        context.openBrowser(value.orEmpty().let { if (it.startsWith("http")) it else "http://$it" })
    }
}
