/*
 * An empty sealed type, so this screen's model defines no one-off events.
 */
package pl.norririo.library.navigationViewLibrary.routeTooFar.viewData

sealed class RouteTooFarEvent
