/*
 * A supplier that resolves FeatureFlags from the Koin scope of the given ComponentCallbacks,
 * forwarding the optional qualifier and parameter supplier.
 */
package pl.norririo.treespot.featureSettings

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.commonModel.features.FeatureFlags

class SettingsFragmentSpecialInlinedInjectDefaultClosure4(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FeatureFlags {
    /**
     * Each call runs the scope lookup again, and null qualifier or parameters go to get as they
     * are.
     */
    override fun invoke() = callbacks.getKoinScope().get<FeatureFlags>(
        qualifier = qualifier,
        parameters = parameters
    )
}
