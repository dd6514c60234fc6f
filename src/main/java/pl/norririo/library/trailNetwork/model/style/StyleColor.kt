/*
 * Style colour that is either one colour or, in Double, a primary colour plus a secondary one.
 */
package pl.norririo.library.trailNetwork.model.style

import pl.norririo.library.presentationUtils.color.Color

sealed class StyleColor {
    abstract val color: Color

    data class Single(override val color: Color) : StyleColor()
    data class Double(
        override val color: Color,
        val secondaryColor: Color
    ) : StyleColor()
}
