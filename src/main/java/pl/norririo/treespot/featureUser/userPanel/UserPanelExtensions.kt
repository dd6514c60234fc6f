/*
 * Gives any Fragment a userPanel property, which ParentActivityDelegate resolves again on every
 * read because the getter has no backing field.
 */
package pl.norririo.treespot.featureUser.userPanel

import androidx.fragment.app.Fragment
import pl.norririo.library.android_utils_library.ParentActivityDelegate

val Fragment.userPanel: UserPanel
    get() = ParentActivityDelegate<UserPanel>().extractValue(this)
