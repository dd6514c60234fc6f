// Stand-in for the view accessors that Kotlin Android Extensions (the kotlin-android-extensions
// compiler plugin, dropped from Kotlin 1.8 on) generated for layout query_label_view: each finds its view by id.
package kotlinx.android.synthetic.main.query_label_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.globalSearchUiLibrary.R

val View.label_photo_view: ImageView get() = findViewById(R.id.label_photo_view)
val View.label_text_view: TextView get() = findViewById(R.id.label_text_view)
val View.label_action_view: ImageView get() = findViewById(R.id.label_action_view)
