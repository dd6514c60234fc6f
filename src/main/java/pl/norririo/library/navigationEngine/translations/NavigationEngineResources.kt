/*
 * Supplies the Text values for navigation messages, such as the start, arrival, and leaving or
 * rejoining the road.
 */
package pl.norririo.library.navigationEngine.translations

import pl.norririo.library.presentationUtils.text.Text

interface NavigationEngineResources {
    val navigationStarted: Text
    val navigationIn: Text
    val then: Text
    val attractions: Text
    val arrivedTo: Text
    val youAreOffTheRoad: Text
    val backToTheRoad: Text
}
