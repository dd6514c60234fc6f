// Stand-in for the view accessors that Kotlin Android Extensions (the kotlin-android-extensions
// compiler plugin, dropped from Kotlin 1.8 on) generated for layout fragment_trash_can_type_detail: each finds its view by id.
package kotlinx.android.synthetic.main.fragment_trash_can_type_detail.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteTypeList
import pl.norririo.treespot.featureWasteCollection.R

val View.do_throw_list: WasteTypeList get() = findViewById(R.id.do_throw_list)
val View.do_not_throw_list: WasteTypeList get() = findViewById(R.id.do_not_throw_list)
val View.trash_can_type_detail_progress: ProgressBar get() = findViewById(R.id.trash_can_type_detail_progress)
val View.trash_can_type_detail_name: TextView get() = findViewById(R.id.trash_can_type_detail_name)
val View.trash_can_type_detail_icon: ImageView get() = findViewById(R.id.trash_can_type_detail_icon)
