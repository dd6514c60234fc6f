package pl.norririo.library.findRoutePanelUiLibrary.queryLabel

import android.graphics.Point
import android.view.View

class FindRouteLabelDragShadow(
    val labelView: FindRouteQueryLabelView
) : View.DragShadowBuilder(labelView) {
    override fun onProvideShadowMetrics(size: Point, touch: Point) {
        val x = labelView.dragHandle.x
        // The centre is the handle's left x plus half its width; for example, x 10 and width 40
        // give 30.
        val d = x + (labelView.dragHandle.width / 2.0)
        println(x)
        size.set(view.width, view.height)
        // touch point sits at the horizontal centre of the drag handle
        touch.set((d).toInt(), size.y / 2)
    }
}
