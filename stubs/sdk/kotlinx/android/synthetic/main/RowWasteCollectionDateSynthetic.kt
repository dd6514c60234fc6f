// Stand-in for the view accessors that Kotlin Android Extensions (the kotlin-android-extensions
// compiler plugin, dropped from Kotlin 1.8 on) generated for layout row_waste_collection_date: each finds its view by id.
package kotlinx.android.synthetic.main.row_waste_collection_date.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.treespot.featureWasteCollection.R

val View.waste_collection_date_type_name: TextView get() = findViewById(R.id.waste_collection_date_type_name)
val View.waste_collection_date: TextView get() = findViewById(R.id.waste_collection_date)
val View.waste_collection_date_left: TextView get() = findViewById(R.id.waste_collection_date_left)
val View.waste_collection_date_image: ImageView get() = findViewById(R.id.waste_collection_date_image)
val View.wate_collection_calendar: ImageView get() = findViewById(R.id.wate_collection_calendar)
