/*
 * A click handler that passes the clicked view to navigateToPolicyPrivacy.
 */
package pl.norririo.treespot.featureSettings

import android.view.View

internal class SettingsFragmentOnViewStateRestoredClosure6(
    private val fragment: SettingsFragment
) : (View) -> Unit {

    override fun invoke(view: View) = fragment.navigateToPolicyPrivacy(view)
}
