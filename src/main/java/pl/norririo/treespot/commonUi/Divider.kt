/*
 * Image view used as a black divider, with 16 dp of padding on the left and right set at
 * construction.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pl.norririo.library.view_utils_library.dip

class Divider(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    init {
        setBackgroundColor(Color.BLACK)
        setPadding(context.dip(16), 0, context.dip(16), 0)
    }
}
