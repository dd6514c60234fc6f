/*
 * Navigates from the event detail screen along the same favourites action as the favourites
 * listener, but without an arguments Bundle.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.detail

import androidx.navigation.fragment.findNavController
import pl.norririo.treespot.ostrowwielkopolski.R

internal class EventDetailFragmentPrepareToolbarListenerOnAddedClosure1x1(
    private val fragment: EventDetailFragment
) : () -> Unit {

    override fun invoke() {
        // No category type reaches the destination on this path.
        fragment.findNavController().navigate(R.id.action_eventDetailFragment_to_favourites)
    }
}
