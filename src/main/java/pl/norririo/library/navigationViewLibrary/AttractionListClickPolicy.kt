/*
 * Choices for handling a click on a card in the attraction list.
 */
package pl.norririo.library.navigationViewLibrary

enum class AttractionListClickPolicy {
    MoveToPoiOnMap, OpenDetail
}
