// Stand-in for the view accessors that Kotlin Android Extensions (the kotlin-android-extensions
// compiler plugin, dropped from Kotlin 1.8 on) generated for layout row_trash_can: each finds its view by id.
package kotlinx.android.synthetic.main.row_trash_can.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pl.norririo.treespot.featureWasteCollection.R

val View.trash_can_name: TextView get() = findViewById(R.id.trash_can_name)
val View.waste_collection_item_distance_text: TextView get() = findViewById(R.id.waste_collection_item_distance_text)
val View.waste_collection_item_distance_arrow: ImageView get() = findViewById(R.id.waste_collection_item_distance_arrow)
val View.trash_can_types: LinearLayout get() = findViewById(R.id.trash_can_types)
val View.is_in_favourites: TextView get() = findViewById(R.id.is_in_favourites)
