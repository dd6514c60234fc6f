/*
 * Holds an item's phone numbers, shows them one per line, and passes the one chosen to the
 * context's openDialer helper.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import pl.norririo.library.android_utils_library.openDialer

class PhoneNumbers(val numbers: List<String>) {

    fun isNotEmpty() = numbers.isNotEmpty()

    fun toPrettyString() = numbers.joinToString("\n")

    // One number is dialled at once; several are offered to choose from.
    fun openDialer(context: Context, fragmentManager: FragmentManager) {
        // With an empty list, the else branch shows a dialog with no items.
        if (numbers.size == 1) context.openDialer(numbers.first())
        else AlertDialog.Builder(context)
            .setItems(numbers.toTypedArray()) { _, which -> context.openDialer(numbers[which]) }
            .show()
    }
}
