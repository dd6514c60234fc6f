/*
 * Navigates from the event detail screen to the favourites destination. It passes a Bundle that
 * putCategoryType tags with CategoryType.EVENT.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.event.detail

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putCategoryType
import pl.norririo.treespot.ostrowwielkopolski.R

internal class EventDetailFragmentPrepareFavouritesListenerOnAddedClosure1x1(
    private val fragment: EventDetailFragment
) : () -> Unit {

    override fun invoke() {
        // findNavController throws if the fragment is not hosted in a NavHost, so this must only
        // run while the fragment is attached.
        fragment.findNavController().navigate(R.id.action_eventDetailFragment_to_favourites,
            Bundle().apply { putCategoryType(CategoryType.EVENT) })
    }
}
