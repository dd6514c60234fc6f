/*
 * Toolbar variant of FavouritesView that uses the plain add and remove drawables instead of the
 * detail ones.
 */
package pl.norririo.treespot.componentFavourites.ui

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.view_utils_library.setImageResource as setImageResourceExt
import pl.norririo.treespot.componentFavourites.R

class FavouritesViewForToolbar(context: Context, attrs: AttributeSet?) :
    FavouritesView(context, attrs) {

    /**
     * Runs after the parent init, so this drawable replaces the detail drawable set there.
     */
    init {
        setImageResourceExt(R.drawable.ic_planer_add)
    }

    /**
     * Does not call super, so the detail drawable is never shown.
     */
    override fun renderInFavourites() {
        setImageResourceExt(R.drawable.ic_planer_remove)
        contentDescription = context.getString(R.string.removed_from_favorites)
    }

    override fun renderNotInFavourites() {
        setImageResourceExt(R.drawable.ic_planer_add)
        contentDescription = context.getString(R.string.added_to_favorites)
    }
}
