/*
 * Image view clipped to the largest circle centred in its bounds before the normal image drawing
 * runs.
 */
package pl.norririo.treespot.commonUi.roundedImage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

class RoundedImage(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        // A 200x100 view gets radius 50, so the image is cut to a centred circle 100 wide.
        val radius = min(width, height) / 2f

        path.reset()
        path.addCircle(width / 2f, height / 2f, radius, Path.Direction.CCW)

        canvas.clipPath(path)
        super.onDraw(canvas)
    }

}
