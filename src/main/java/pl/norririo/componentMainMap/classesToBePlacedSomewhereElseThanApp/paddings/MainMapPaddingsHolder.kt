/*
 * Implementers expose a PaddingsRepository through the paddings property.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings

interface MainMapPaddingsHolder {
    val paddings: PaddingsRepository
}
