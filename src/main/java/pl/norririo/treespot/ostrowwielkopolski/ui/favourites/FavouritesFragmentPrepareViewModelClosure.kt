/*
 * Forwards each FavouritesListViewState passed to invoke to renderViewState on the held receiver,
 * so that fragment method can be passed wherever a one-argument function is expected.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.favourites

import pl.norririo.treespot.componentFavourites.model.viewData.FavouritesListViewState

// Bound reference to FavouritesFragment.renderViewState
internal class FavouritesFragmentPrepareViewModelClosure(private val receiver: Any?) : Function1<FavouritesListViewState, Unit> {

    /**
     * The cast fails at runtime if the receiver is null or is not a FavouritesFragment.
     */
    override fun invoke(p1: FavouritesListViewState) {
        (this.receiver as FavouritesFragment).renderViewState(p1)
    }

}
