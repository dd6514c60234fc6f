/*
 * Defines navigation map events; its only member requests a navigation camera reset.
 */
package pl.norririo.componentMainMap.features.map.navigation.viewData

sealed class MainMapNavigationEvent {
    object ResetNavigationCamera: MainMapNavigationEvent()
}
