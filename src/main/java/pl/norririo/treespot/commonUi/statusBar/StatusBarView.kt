/*
 * A bare custom View that adds nothing to the base View.
 */
package pl.norririo.treespot.commonUi.statusBar

import android.content.Context
import android.util.AttributeSet
import android.view.View

class StatusBarView(context: Context, attr: AttributeSet?)  : View(context, attr){
}
