/*
 * Supplies an AppNavigation for callers outside this activity by wrapping the given Context in an
 * OutsideActivityAppNav, with feature flags fetched from Koin and a QR-code callback that does
 * nothing.
 */
package pl.norririo.treespot.ostrowwielkopolski.navigation

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.ostrowwielkopolski.navigation.appNav.OutsideActivityAppNav

class DefaultAppNavigationFactory : AppNavigationFactory, KoinComponent {
    override fun fromContext(context: Context): AppNavigation {
        return OutsideActivityAppNav(context, get<FeatureFlags>()) { }
    }
}
