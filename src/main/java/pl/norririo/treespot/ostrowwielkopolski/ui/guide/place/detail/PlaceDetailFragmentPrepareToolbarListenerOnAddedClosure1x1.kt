/*
 * Opens the favourites screen from the place detail screen when invoked. Unlike the favourites
 * listener, it passes no category bundle.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.detail

import androidx.navigation.fragment.findNavController
import pl.norririo.treespot.ostrowwielkopolski.R

internal class PlaceDetailFragmentPrepareToolbarListenerOnAddedClosure1x1(private val fragment: PlaceDetailFragment) : (() -> Unit) {

    override fun invoke() {
        fragment.findNavController()
            .navigate(R.id.action_placeDetailFragment_to_favourites)
    }
}
