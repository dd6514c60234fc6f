/*
 * Compound view that inflates ViewPointsBinding into itself and switches between a numeric points
 * badge and a checked badge without text. Either render call can follow the other, since each sets
 * the icon and the label's visibility.
 */
package pl.norririo.treespot.commonUi.points

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.commonUi.databinding.ViewPointsBinding

class PointsView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val viewBinding = ViewPointsBinding.inflate(layoutInflater, this)

    fun renderPoints(
        points: Int,
        showPktPrefix: Boolean = false,
        showPlusSign: Boolean = false
    ) {
        // With points 5 and both flags the label reads "+5 pkt."; with the default flags it is
        // just "5".
        val pointsText = buildString {
            if (showPlusSign) append("+")
            append(points)
            if (showPktPrefix) append(" pkt.")
        }
        // The label is shown again because renderChecked hides it.
        viewBinding.pointsValue.showView()
        viewBinding.points.setImageResource(R.drawable.ic_badge_points)
        viewBinding.pointsValue.text = pointsText
    }

    fun renderChecked() {
        viewBinding.pointsValue.hideView()
        viewBinding.points.setImageResource(R.drawable.ic_badge_checked)
    }

}
