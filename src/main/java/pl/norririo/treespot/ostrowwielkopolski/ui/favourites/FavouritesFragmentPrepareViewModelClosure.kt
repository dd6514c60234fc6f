package pl.norririo.treespot.ostrowwielkopolski.ui.favourites

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import pl.norririo.treespot.componentFavourites.model.viewData.FavouritesListViewState

// Bound reference to FavouritesFragment.renderViewState
internal class FavouritesFragmentPrepareViewModelClosure(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    FavouritesFragment::class.java,
    "renderViewState",
    "renderViewState(Lpl/norririo/treespot/componentFavourites/model/viewData/FavouritesListViewState;)V",
    0
), Function1<FavouritesListViewState, Unit> {

    override fun invoke(p1: FavouritesListViewState) {
        (this.receiver as FavouritesFragment).renderViewState(p1)
    }

}
