/*
 * Holds an item's possibly null e-mail address, counts it valid when it has an @, and passes its
 * trimmed text to the openEmail helper.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import android.content.Context
import pl.norririo.library.android_utils_library.openEmail

class EmailAddress(val value: String?) {
    fun isValid() = value.orEmpty().contains('@')

    val pretty: String get() = value.orEmpty().trim()

    fun writeTo(context: Context) {
        context.openEmail(pretty)
    }
}
