/*
 * Turns the navigation choice picked in the dialog into an action. ToStart asks the view model to
 * show the item on the cumulative map. ByGoogleMaps sends the place's position to Google Maps.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.detail

import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail

internal class PlaceDetailFragmentRenderActionButtonsClosure2x1(
    private val fragment: PlaceDetailFragment,
    private val placeDetail: AppPlaceDetail
) : (DetailNavigationAction) -> Unit {

    override fun invoke(action: DetailNavigationAction) {
        when (action) {
            DetailNavigationAction.ToStart -> fragment.viewModel.navigateToCumulativeMap(fragment.itemId)
            DetailNavigationAction.ByGoogleMaps -> fragment.navigateByGoogleMaps(placeDetail.position)
        }
    }
}
