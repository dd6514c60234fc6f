package pl.norririo.treespot.commonModel.app

// An activity that hands its screens the app's navigation.
interface AppNavigationProvider {
    /**
     * Screens of this activity navigate through this one property.
     */
    val appNavigation: AppNavigation
}
