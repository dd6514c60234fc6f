/*
 * Draws one line of text bent along an elliptical arc whose bounding box and text come from the
 * AirQualityText XML attributes. The attributes are read once in the constructor, and the arc and
 * paint are set up again on every draw.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import pl.norririo.treespot.commonModel.R

class AirQualityArcTextView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val paint: Paint = Paint().apply { this.isAntiAlias = true }
    private val path: Path = Path()

    private var text: String? = null
    private var width: Float = 0f
    private var height: Float = 0f

    init {
        context.obtainStyledAttributes(attrs, R.styleable.AirQualityText).apply {
            try {
                // Attribute indexes within the AirQualityText styleable
                text = getString(1)
                // Missing width or height defaults to 0, which gives an empty bounding rectangle.
                width = getDimension(2, 0f)
                height = getDimension(0, 0f)
            } finally {
                recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = RectF(0f, 0f, width, height)
        // Angles run clockwise from the 3 o'clock direction. The arc starts at 140° and sweeps
        // 300° to 440°, that is 80°, leaving a 60° gap near the bottom.
        path.addArc(rect, 140f, 300f)

        paint.color = Color.WHITE
        // Size and spacing are raw pixel values, not scaled by display density.
        paint.textSize = 35f
        paint.letterSpacing = 0.05f
        // Fonts can only be loaded from resources on API 26 and above, so older devices fall back
        // to the default typeface through null.
        paint.typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            resources.getFont(pl.norririo.treespot.ostrowwielkopolski.R.font.font_bold)
        } else {
            null
        }

        // With no text attribute, nothing is drawn.
        text?.let {
            canvas.drawTextOnPath(
                it,
                path,
                0f,
                25f,
                paint
            )
        }
    }
}
