// STAND-IN of material-dialogs 0.9's MaterialDialog (com.afollestad.material-dialogs:core): that version is built on the
// pre-AndroidX support library, which can't be had. A plain dialog with the Builder members the admistad layer picker
// calls: a title, single-choice items and a positive button that hands the chosen item to the callback.
package com.afollestad.materialdialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

class MaterialDialog private constructor(builder: Builder) : Dialog(builder.context) {

    fun interface ListCallbackSingleChoice {
        fun onSelection(dialog: MaterialDialog, itemView: View, which: Int, text: CharSequence?): Boolean
    }

    init {
        setTitle(builder.title)
        val choices = RadioGroup(context)
        builder.items.forEachIndexed { index, item ->
            choices.addView(RadioButton(context).apply { id = View.generateViewId(); text = item; isChecked = index == builder.selectedIndex })
        }
        val positive = Button(context).apply {
            id = android.R.id.button1
            text = builder.positiveText
            setOnClickListener {
                val chosen = choices.findViewById<RadioButton>(choices.checkedRadioButtonId)
                val which = choices.indexOfChild(chosen)
                if (chosen == null || builder.callback?.onSelection(this@MaterialDialog, chosen, which, chosen.text) != false) dismiss()
            }
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(choices)
            addView(positive)
        })
    }

    class Builder(val context: Context) {
        internal var title: CharSequence? = null
        internal var items: List<CharSequence> = emptyList()
        internal var selectedIndex = -1
        internal var callback: ListCallbackSingleChoice? = null
        internal var positiveText: CharSequence? = null

        fun title(title: CharSequence) = apply { this.title = title }

        fun items(items: Collection<CharSequence>) = apply { this.items = items.toList() }

        fun itemsCallbackSingleChoice(selectedIndex: Int, callback: ListCallbackSingleChoice) = apply {
            this.selectedIndex = selectedIndex
            this.callback = callback
        }

        fun positiveText(text: CharSequence) = apply { positiveText = text }

        fun build() = MaterialDialog(this)

        fun show() = build().also { it.show() }
    }
}
