/*
 * Opens the favourites screen from the place detail screen when invoked. It passes a bundle that
 * marks the category as PLACE, so the favourites list knows which kind of item it was reached for.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.detail

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putCategoryType
import pl.norririo.treespot.ostrowwielkopolski.R

internal class PlaceDetailFragmentPrepareFavouritesListenerOnAddedClosure1x1(private val fragment: PlaceDetailFragment) : Function0<Unit> {

    override fun invoke() {
        val bundle = Bundle().apply { putCategoryType(CategoryType.PLACE) }
        fragment.findNavController()
            .navigate(R.id.action_placeDetailFragment_to_favourites, bundle)
    }
}
