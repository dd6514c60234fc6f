/*
 * One-off events for the detail screen that report how a favourites change ended: added, removed,
 * or failed.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.detail.viewData

internal sealed class TrashCanDetailViewEffect {
    object AddedToFavourites : TrashCanDetailViewEffect()
    object RemovedFromFavourites : TrashCanDetailViewEffect()
    object ErrorWhenChangingFavourites : TrashCanDetailViewEffect()
}
