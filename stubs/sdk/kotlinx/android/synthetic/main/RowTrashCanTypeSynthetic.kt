// Stand-in for the view accessors that Kotlin Android Extensions (the kotlin-android-extensions
// compiler plugin, dropped from Kotlin 1.8 on) generated for layout row_trash_can_type: each finds its view by id.
package kotlinx.android.synthetic.main.row_trash_can_type.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.treespot.featureWasteCollection.R

val View.trash_can_type_image: ImageView get() = findViewById(R.id.trash_can_type_image)
val View.trash_can_type_name: TextView get() = findViewById(R.id.trash_can_type_name)
