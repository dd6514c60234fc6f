/*
 * Panels the navigation view can show; TURNS is the default.
 */
package pl.norririo.library.navigationViewLibrary

enum class NavigationPanelState { TURNS, ATTRACTIONS, GRAPH }
