/*
 * Image view that shows a compass image, set once at construction. The image comes from the
 * compassImageSource attribute of the UserLocationButton styleable, or else from the bundled
 * compass_arrow drawable.
 */
package pl.norririo.library.mapButtonsLibrary.compass

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import pl.norririo.library.mapButtonsLibrary.R

class CompassButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private val compassDrawable: Drawable

    init {
        val attributes = getContext().obtainStyledAttributes(attrs, R.styleable.UserLocationButton)
        try {
            // When the attribute is not set, the library drawable is used, and the !! throws if
            // that resource cannot be loaded.
            compassDrawable = attributes.getDrawable(R.styleable.UserLocationButton_compassImageSource)
                ?: ContextCompat.getDrawable(context, R.drawable.compass_arrow)!!
        } finally {
            // Runs even if a drawable lookup throws, so the TypedArray is returned for reuse in
            // every case.
            attributes.recycle()
        }
        setImageDrawable(compassDrawable)
    }
}
