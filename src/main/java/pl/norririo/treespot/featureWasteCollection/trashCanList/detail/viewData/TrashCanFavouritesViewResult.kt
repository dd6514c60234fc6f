/*
 * Whether the shown trash can is currently in the favourites.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.detail.viewData

internal sealed class TrashCanFavouritesViewResult {
    object InFavourites : TrashCanFavouritesViewResult()
    object NotInFavourites : TrashCanFavouritesViewResult()
}
