package pl.norririo.treespot.commonModel.app

import android.content.Context

// Makes the app's navigation for a context outside the app's main activity.
interface AppNavigationFactory {
    /**
     * Returns the navigation for screens shown in the given context.
     */
    fun fromContext(context: Context): AppNavigation
}
