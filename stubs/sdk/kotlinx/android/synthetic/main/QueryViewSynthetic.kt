// Stand-in for the view accessors that Kotlin Android Extensions (the kotlin-android-extensions
// compiler plugin, dropped from Kotlin 1.8 on) generated for layout query_view: each finds its view by id.
package kotlinx.android.synthetic.main.query_view.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import pl.norririo.library.globalSearchUiLibrary.R

val View.query_edit_text_view: EditText get() = findViewById(R.id.query_edit_text_view)
val View.query_action_view: ImageView get() = findViewById(R.id.query_action_view)
