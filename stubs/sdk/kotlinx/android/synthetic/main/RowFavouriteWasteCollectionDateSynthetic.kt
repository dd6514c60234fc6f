// Stand-in for the view accessors that Kotlin Android Extensions (the kotlin-android-extensions
// compiler plugin, dropped from Kotlin 1.8 on) generated for layout row_favourite_waste_collection_date: each finds its view by id in the view holder's container.
package kotlinx.android.synthetic.main.row_favourite_waste_collection_date

import android.widget.ImageView
import android.widget.TextView
import kotlinx.android.extensions.LayoutContainer
import pl.norririo.treespot.featureWasteCollection.R

val LayoutContainer.favourite_trash_can_name: TextView get() = containerView!!.findViewById(R.id.favourite_trash_can_name)
val LayoutContainer.favourite_waste_collection_date_type_name: TextView get() = containerView!!.findViewById(R.id.favourite_waste_collection_date_type_name)
val LayoutContainer.favourite_waste_collection_date: TextView get() = containerView!!.findViewById(R.id.favourite_waste_collection_date)
val LayoutContainer.favourite_waste_collection_date_left: TextView get() = containerView!!.findViewById(R.id.favourite_waste_collection_date_left)
val LayoutContainer.favourite_waste_collection_date_image: ImageView get() = containerView!!.findViewById(R.id.favourite_waste_collection_date_image)
