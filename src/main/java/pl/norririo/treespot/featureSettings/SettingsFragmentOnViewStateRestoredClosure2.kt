/*
 * Forwards each SettingsDatabaseViewEffect to the fragment's onNewSettingsDatabaseViewEffect, so
 * it can serve wherever such a function is expected.
 */
package pl.norririo.treespot.featureSettings

import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewEffect

internal class SettingsFragmentOnViewStateRestoredClosure2(
    private val fragment: SettingsFragment
) : (SettingsDatabaseViewEffect) -> Unit {

    override fun invoke(effect: SettingsDatabaseViewEffect) = fragment.onNewSettingsDatabaseViewEffect(effect)
}
