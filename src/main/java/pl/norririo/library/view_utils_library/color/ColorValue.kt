package pl.norririo.library.view_utils_library.color

import android.content.res.Resources
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

/** A line colour (ARGB ints): one colour, or two alternating colours. */
sealed class ColorValue {

    /** The colour a plain line is drawn in. */
    abstract val firstColor: Int

    data class Single(@ColorInt val color: Int) : ColorValue() {
        override val firstColor: Int get() = color
    }

    data class Double(@ColorInt override val firstColor: Int, @ColorInt val secondColor: Int) : ColorValue()

    companion object {
        /** [colorAlpha] keeps the colour's own alpha; false makes it opaque. */
        fun fromColor(@ColorInt color: Int, colorAlpha: Boolean): ColorValue =
            Single(if (colorAlpha) color else color or OPAQUE)

        fun fromResource(@ColorRes colorRes: Int, resources: Resources): ColorValue =
            Single(ResourcesCompat.getColor(resources, colorRes, null))

        private const val OPAQUE = 0xFF000000.toInt()
    }
}
