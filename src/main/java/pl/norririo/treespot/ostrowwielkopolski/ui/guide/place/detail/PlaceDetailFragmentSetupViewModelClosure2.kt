/*
 * Passes each one-off view effect from the view model to the fragment's resolveEffect, where it is
 * handled.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.detail

import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewEffect

internal class PlaceDetailFragmentSetupViewModelClosure2(private val fragment: PlaceDetailFragment) : (PlaceDetailViewEffect) -> Unit {
    override fun invoke(viewEffect: PlaceDetailViewEffect) {
        fragment.resolveEffect(viewEffect)
    }
}
