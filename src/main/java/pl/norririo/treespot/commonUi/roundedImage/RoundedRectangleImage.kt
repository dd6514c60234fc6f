/*
 * Image view clipped to a rounded rectangle that covers its bounds, with the corner radius read
 * once from the radius XML attribute. The clip path is rebuilt on every draw, so size changes are
 * picked up.
 */
package pl.norririo.treespot.commonUi.roundedImage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pl.norririo.treespot.commonUi.R

class RoundedRectangleImage(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    private val radius: Float
    private val path = Path()


    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RoundedRectangleImage,
            0, 0
        )
        try {
            // A missing attribute yields 0, which leaves the corners square.
            radius = attributes.getDimension(R.styleable.RoundedRectangleImage_radius, 0f)
        } finally {
            // The typed array must be recycled even if reading fails, so this call sits in
            // finally.
            attributes.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()
        path.addRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            radius,
            radius,
            Path.Direction.CCW
        )
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

}
