/*
 * Forwards each OfflineDataViewEffect to the fragment's onNewOfflineDataViewEffect, so it can
 * serve wherever such a function is expected.
 */
package pl.norririo.treespot.featureSettings

import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect

internal class SettingsFragmentOnViewStateRestoredClosure4(
    private val fragment: SettingsFragment
) : (OfflineDataViewEffect) -> Unit {

    override fun invoke(effect: OfflineDataViewEffect) = fragment.onNewOfflineDataViewEffect(effect)
}
