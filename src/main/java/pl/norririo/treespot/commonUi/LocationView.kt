/*
 * Row view that shows a distance as kilometres and metres, and hides its row when no distance is
 * given.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.databinding.RowLocationInfoBinding

class LocationView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Inflated and attached to this layout at construction.
     */
    private val viewBinding = RowLocationInfoBinding.inflate(context.layoutInflater, this, true)

    fun setDistance(distance: Distance?) {
        if (distance != null) {
            // A null distance hides the row, and a later non-null one shows it again, so the view
            // can be rebound repeatedly.
            viewBinding.root.showView()
            viewBinding.itemDistanceText.text = distance.toStringKmMetres()
        } else
            viewBinding.root.hideView()
    }
}
