/*
 * Choices for handling a click on an attraction card while on route.
 */
package pl.norririo.library.navigationViewLibrary

enum class AttractionClickPolicy {
    MoveToAttractionList, OpenDetail
}
