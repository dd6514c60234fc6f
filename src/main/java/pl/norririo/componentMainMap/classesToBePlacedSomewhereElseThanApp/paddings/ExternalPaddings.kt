/*
 * Holds four pixel insets that can be built from WindowInsets and added together. On API 30 and
 * up, from reads the system bars insets; below that, it uses the systemWindowInset values.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings

import android.os.Build
import android.view.WindowInsets

/**
 * Every side defaults to zero, so ExternalPaddings() means no padding.
 */
data class ExternalPaddings(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
) {

    companion object {

        fun from(insets: WindowInsets): ExternalPaddings {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                with(insets.getInsets(WindowInsets.Type.systemBars())) {
                    ExternalPaddings(
                        left = left,
                        top = top,
                        right = right,
                        bottom = bottom
                    )
                }
            } else {
                ExternalPaddings(
                    left = insets.systemWindowInsetLeft,
                    top = insets.systemWindowInsetTop,
                    right = insets.systemWindowInsetRight,
                    bottom = insets.systemWindowInsetBottom,
                )
            }
        }

    }

    /**
     * Adds each side separately, so (0, 24, 0, 48) + (8, 8, 8, 8) gives (8, 32, 8, 56).
     */
    operator fun plus(additional: ExternalPaddings): ExternalPaddings {
        return ExternalPaddings(
            left = left + additional.left,
            top = top + additional.top,
            right = right + additional.right,
            bottom = bottom + additional.bottom,
        )
    }
}
