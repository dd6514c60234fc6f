/*
 * Implemented by the list's host to react to search field taps.
 */
package pl.norririo.treespot.featureWasteCollection.wasteType

interface WasteTypeListPort {

    fun onEditTextClicked()
}
