/*
 * A positioned item with an optional street address, postal code and city.
 */
package pl.norririo.treespot.treespotCommon.baseItem

interface Placementable : Positionable {
    val address: String?
    val postalCode: String?
    val cityName: String?
}
