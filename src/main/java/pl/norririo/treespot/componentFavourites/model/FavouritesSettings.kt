/*
 * Lists the favourite categories in a fixed order and resolves each category's title and
 * empty-state message from string resources through a Context.
 */
package pl.norririo.treespot.componentFavourites.model

import android.content.Context
import androidx.annotation.StringRes
import pl.norririo.treespot.componentFavourites.R

object FavouritesSettings {

    /**
     * Fixes the order as PLACE, TRIP, EVENT, unlike the enum's declaration order, so code using
     * this list instead of entries puts trips before events.
     */
    val types: List<FavouriteType> = listOf(
        FavouriteType.PLACE,
        FavouriteType.TRIP,
        FavouriteType.EVENT
    )

    enum class FavouriteType(@StringRes val titleRes: Int) {
        PLACE( R.string.places),
        EVENT( R.string.events),
        TRIP( R.string.routes);

        fun getTitle(context: Context): String = context.getString(titleRes)

        fun getEmptyMessage(context: Context): String = when (this) {
            PLACE -> context.getString(R.string.msg_planer_info_places)
            EVENT -> context.getString(R.string.msg_planer_info_events)
            TRIP -> context.getString(R.string.msg_planer_info_trips)
        }
    }
}
