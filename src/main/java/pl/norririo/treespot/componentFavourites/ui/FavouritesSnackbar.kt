/*
 * Builds and shows long-lasting snackbars saying an item was added to or removed from favourites.
 * Each show method picks the host: the view given to the constructor if there is one, otherwise
 * the activity's content root. Both prepareSnackbar overloads then go through setAndGetSnackbar,
 * which sets the action colour, an optional anchor, the background colour and 0.9 alpha before the
 * snackbar is shown.
 */
package pl.norririo.treespot.componentFavourites.ui

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import pl.norririo.library.view_utils_library.getAttrColorRes
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.componentFavourites.R

/**
 * Whenever view is null, context must be an Activity, because the view-less prepareSnackbar casts
 * it to reach android.R.id.content.
 */
class FavouritesSnackbar(
    private val context: Context,
    private val view: View? = null,
    private val anchorView: View? = null
) {

    /**
     * Default colours are worked out on each call: white, and the theme's colorPrimary resolved
     * through getAttrColorRes and then loaded. startPlanner runs only if setAction is true and the
     * user taps the see action.
     */
    fun showAdded(
        textColor: Int = loadColor(context, R.color.white),
        backgroundColor: Int = loadColor(
            context,
            getAttrColorRes(context, R.attr.colorPrimary)
        ),
        setAction: Boolean = true,
        startPlanner: () -> Unit
    ) {
        // The two branches differ only in which prepareSnackbar overload is used, and so in which
        // view hosts the snackbar.
        if (view == null) {
            val snackbar = prepareSnackbar(R.string.added_to_favorites, textColor, backgroundColor)
            if (setAction) {
                snackbar.setAction(
                    context.getString(R.string.see)
                ) {
                    startPlanner()
                }
            }
            snackbar.show()
        } else {
            val snackbar =
                prepareSnackbar(R.string.added_to_favorites, view, textColor, backgroundColor)
            if (setAction) {
                snackbar.setAction(
                    context.getString(R.string.see)
                ) {
                    startPlanner()
                }
            }
            snackbar.show()
        }
    }

    /**
     * Uses the same host choice as showAdded but adds no action, so textColor has nothing to tint
     * here.
     */
    fun showRemoved(
        textColor: Int = loadColor(context, R.color.white),
        backgroundColor: Int = loadColor(
            context,
            getAttrColorRes(context, R.attr.colorPrimary)
        )
    ) {
        if (view == null) {
            prepareSnackbar(R.string.removed_from_favorites, textColor, backgroundColor).show()
        } else {
            prepareSnackbar(R.string.removed_from_favorites, view, textColor, backgroundColor)
                .show()
        }
    }

    fun prepareSnackbar(
        @StringRes text: Int,
        @ColorInt textColor: Int,
        @ColorInt backgroundColor: Int
    ): Snackbar {
        // The cast throws ClassCastException if context is not an Activity.
        val snackbar = Snackbar.make(
            (context as Activity).findViewById(android.R.id.content),
            context.getString(text),
            Snackbar.LENGTH_LONG
        )
        return setAndGetSnackbar(snackbar, textColor, backgroundColor)
    }

    fun prepareSnackbar(
        @StringRes text: Int,
        view: View,
        @ColorInt textColor: Int,
        @ColorInt backgroundColor: Int
    ): Snackbar {
        val snackbar = Snackbar.make(view, context.getString(text), Snackbar.LENGTH_LONG)
        return setAndGetSnackbar(snackbar, textColor, backgroundColor)
    }

    private fun setAndGetSnackbar(
        snackbar: Snackbar,
        @ColorInt textColor: Int,
        @ColorInt backgroundColor: Int
    ): Snackbar {
        // textColor only tints the action button; the message text keeps its default colour.
        snackbar.setActionTextColor(textColor)
        // With an anchor, the snackbar sits above anchorView instead of at the bottom of its
        // parent.
        if (anchorView != null) {
            snackbar.setAnchorView(anchorView)
        }
        val snackbarView = snackbar.view
        snackbarView.setBackgroundColor(backgroundColor)
        // With alpha at 0.9, the coloured background stays slightly see-through.
        snackbarView.alpha = 0.9f
        return snackbar
    }
}
