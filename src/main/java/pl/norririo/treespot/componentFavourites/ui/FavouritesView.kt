/*
 * Image view for a favourites toggle on a detail screen, using the detail variants of the add and
 * remove drawables. The render methods set the drawable and the content description together.
 */
package pl.norririo.treespot.componentFavourites.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pl.norririo.library.view_utils_library.setImageResource as setImageResourceExt
import pl.norririo.treespot.componentFavourites.R

/**
 * Open so that a subclass can replace the starting image and both render methods.
 */
open class FavouritesView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    /**
     * Sets no content description; one appears only after a render method runs.
     */
    init {
        setImageResourceExt(R.drawable.ic_planer_add_detail)
    }

    open fun renderInFavourites() {
        setImageResourceExt(R.drawable.ic_planer_remove_detail)
        contentDescription = context.getString(R.string.removed_from_favorites)
    }

    open fun renderNotInFavourites() {
        setImageResourceExt(R.drawable.ic_planer_add_detail)
        contentDescription = context.getString(R.string.added_to_favorites)
    }
}
