package pl.norririo.library.view_utils_library.color

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import pl.norririo.library.view_utils_library.setAlphaOnColor

/** An Android ARGB colour int with its channels. */
data class IntegerColor(@ColorInt val colorValue: Int) {
    val alpha: Int get() = Color.alpha(colorValue)
    val red: Int get() = Color.red(colorValue)
    val green: Int get() = Color.green(colorValue)
    val blue: Int get() = Color.blue(colorValue)

    /** The same colour with alpha [alpha] (0..255). */
    fun applyAlpha(alpha: Int) = IntegerColor(colorValue.setAlphaOnColor(alpha))

    fun toColorStateList(): ColorStateList = ColorStateList.valueOf(colorValue)

    companion object {
        /** From an ARGB int such as 0xFF00FF00. */
        fun fromHexInt(@ColorInt argb: Int) = IntegerColor(argb)
    }
}

fun Context.loadIntegerColor(@ColorRes colorRes: Int) = IntegerColor(ContextCompat.getColor(this, colorRes))
