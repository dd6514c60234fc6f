/*
 * A click handler that passes the clicked view to navigateToAccessibilityStatement.
 */
package pl.norririo.treespot.featureSettings

import android.view.View

internal class SettingsFragmentOnViewStateRestoredClosure7(
    private val fragment: SettingsFragment
) : (View) -> Unit {

    override fun invoke(view: View) = fragment.navigateToAccessibilityStatement(view)
}
