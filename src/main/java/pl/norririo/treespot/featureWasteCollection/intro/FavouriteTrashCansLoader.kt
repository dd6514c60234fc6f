/*
 * Feeds the view model's favourite trash can flow into a FavouriteTrashCanSink built on that
 * model.
 */
package pl.norririo.treespot.featureWasteCollection.intro

internal class FavouriteTrashCansLoader(
    private val model: WasteCollectionIntroViewModel
) {

    suspend fun load() {
        model.favouriteTrashCanRepository.observeFavouriteTrashCans().collect(FavouriteTrashCanSink(model))
    }
}
