/*
 * Passes each view state the view model emits to the fragment's renderViewState, so the screen is
 * redrawn.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.detail

import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewState

internal class PlaceDetailFragmentSetupViewModelClosure(
    private val fragment: PlaceDetailFragment
) : (PlaceDetailViewState) -> Unit {
    override fun invoke(viewState: PlaceDetailViewState) {
        fragment.renderViewState(viewState)
    }
}
