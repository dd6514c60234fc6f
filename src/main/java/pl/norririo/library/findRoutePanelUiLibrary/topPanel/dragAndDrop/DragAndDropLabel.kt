/*
 * Makes a query label draggable by its drag handle, and lets both the handle and the whole label
 * accept dropped labels. A touch-down on the handle starts a drag whose clip text is the label
 * view's own id, drawn with a label-specific shadow. A drop that isLabelDrop accepts on either the
 * handle or the label passes the parsed id to the same listener. The caller therefore cannot tell
 * which of the two was hit.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.dragAndDrop

import android.content.ClipData
import android.os.Build
import android.view.MotionEvent.ACTION_DOWN

import pl.norririo.library.findRoutePanelUiLibrary.queryLabel.FindRouteLabelDragShadow
import pl.norririo.library.findRoutePanelUiLibrary.queryLabel.FindRouteQueryLabelView

class DragAndDropLabel(
    private val labelView: FindRouteQueryLabelView
) {

    fun setup(
        dropListener: (draggedLabelId: Int) -> Unit,
    ) {
        labelView.dragHandle.setOnTouchListener { v, event ->
            if(event.action == ACTION_DOWN){
                // The view id is the value sent, so a drop listener receives the dragged label's
                // view id.
                val item = ClipData.Item(labelView.id.toString())
                val data = ClipData("Label id",arrayOf(),item)
                // The shadow is drawn from the whole label view, even though the drag starts from
                // the handle.
                val dragShadow = FindRouteLabelDragShadow(labelView)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.startDragAndDrop(data,
                        dragShadow,
                        null,
                        0
                    )
                } else {
                    v.startDrag(data,
                        dragShadow,
                        null,
                        0
                    )
                }

            }
            // Returning true consumes every touch on the handle, including moves and ups after the
            // drag has started.
            true
        }
        // The handle and the label register identical drop handling, so a drop counts on either of
        // them.
        labelView.dragHandle.setOnDragListener { view, dragEvent ->
            if(dragEvent.isLabelDrop()) {

                dropListener(
                    dragEvent
                        .clipData
                        .getItemAt(0)
                        .text
                        .toString()
                        .toInt()
                )
            }
            true
        }

        // Nothing here filters out a label dropped onto itself, so its own id is passed on like
        // any other.
        labelView.setOnDragListener { view, dragEvent ->
            if(dragEvent.isLabelDrop()) {
                dropListener(
                    dragEvent
                        .clipData
                        .getItemAt(0)
                        .text
                        .toString()
                        .toInt()
                )
            }
            true
        }
    }

}
