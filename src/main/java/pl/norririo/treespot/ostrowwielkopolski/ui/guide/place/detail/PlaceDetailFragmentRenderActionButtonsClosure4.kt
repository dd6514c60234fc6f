/*
 * Starts writing an email to the place's address using the fragment's context. The fragment must
 * be attached when this is invoked.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.detail

import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail

internal class PlaceDetailFragmentRenderActionButtonsClosure4(
    private val placeDetail: AppPlaceDetail,
    private val fragment: PlaceDetailFragment
) : Function0<Unit> {
    override fun invoke() {
        placeDetail.email.writeTo(fragment.requireContext())
    }
}
