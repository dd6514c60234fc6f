/*
 * Makes one icon view both a drag source and a drop target for labels identified by integer ids. A
 * touch-down on the icon starts a platform drag whose clip data carries the icon's label id as
 * text. A matching drop onto the icon passes the carried id to the caller's listener. The
 * isLabelDrop check below is shared with the label helper, so both accept the same drags.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.dragAndDrop

import android.content.ClipData
import android.os.Build
import android.view.DragEvent
import android.view.DragEvent.ACTION_DROP
import android.view.MotionEvent.ACTION_DOWN
import android.view.View
import android.view.View.DragShadowBuilder

class DragAndDropIcon(
    val icon: View,
    val labelId: Int,
) {

    /**
     * Setting these listeners replaces any touch or drag listeners already on the icon view.
     */
    fun setup(
        dropListener: (draggedLabelId: Int) -> Unit,
    ) {
        icon.tag = labelId
        icon.setOnTouchListener { v, event ->
            if(event.action == ACTION_DOWN) {
                // The id travels as text, so label 3 becomes "3" and is parsed back with toInt
                // when it is dropped.
                val item = ClipData.Item(labelId.toString())
                // isLabelDrop compares against this clip label, so the two strings must stay equal
                // or drops will be ignored.
                val data = ClipData("Label id",arrayOf(),item)
                val dragShadow = DragShadowBuilder(v)
                // startDragAndDrop exists from API 24 (N). Older devices get startDrag with the
                // same arguments.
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
           // Returning true consumes every touch event, not only the down event that starts the
           // drag.
           true
        }
        // Answering true to every drag event keeps the icon receiving the rest of the drag,
        // including the drop.
        icon.setOnDragListener { view, dragEvent ->
            if(dragEvent.isLabelDrop()) {
                // Only the first clip item is read, and text that is not an integer makes toInt
                // throw.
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

// A dropped label: a device always describes its drag, and a drop with no description is taken as one
internal fun DragEvent.isLabelDrop() =
    action == ACTION_DROP && clipDescription.let { it == null || it.label.toString() == "Label id" }
