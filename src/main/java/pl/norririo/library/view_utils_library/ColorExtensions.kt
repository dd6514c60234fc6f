package pl.norririo.library.view_utils_library

import android.content.Context
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat

@ColorInt
fun Context.loadColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** The colour resource a theme attribute points at (e.g. R.attr.colorPrimary -> R.color.x). */
@ColorRes
fun Context.getAttrColorRes(@AttrRes attr: Int): Int = resolveAttr(attr).resourceId

/** The colour of a theme attribute, whether the theme gives it as a resource or as a literal. */
@ColorInt
fun Context.loadColorAttr(@AttrRes attr: Int): Int =
    resolveAttr(attr).let { if (it.resourceId != 0) loadColor(it.resourceId) else it.data }

private fun Context.resolveAttr(attr: Int) = TypedValue().also {
    require(theme.resolveAttribute(attr, it, true)) { "Attribute $attr is not set in the theme" }
}

/** The same colour with its alpha replaced by [alpha] (0..255). */
@ColorInt
fun Int.setAlphaOnColor(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha)

fun ImageView.setTintColorResource(@ColorRes colorRes: Int) =
    ImageViewCompat.setImageTintList(this, ContextCompat.getColorStateList(context, colorRes))

fun TextView.setTextColorResource(@ColorRes colorRes: Int) = setTextColor(ContextCompat.getColorStateList(context, colorRes))

fun TextView.setTextColorAttrResource(@AttrRes attr: Int) = setTextColor(context.loadColorAttr(attr))

var TextView.textColor: Int
    @ColorInt get() = currentTextColor
    set(@ColorInt value) = setTextColor(value)
