/*
 * Holds a shortcut's label string resource, icon and click action.
 */
package pl.norririo.treespot.commonUi.shortcut

import androidx.annotation.StringRes

import pl.norririo.library.photo_utils_library.Photo

class Shortcut(
    @StringRes
    val nameRes: Int,
    val icon: Photo,
    val onClick: () -> Unit,
)
