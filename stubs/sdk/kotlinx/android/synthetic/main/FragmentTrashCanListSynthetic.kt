// Stand-in for the view accessors that Kotlin Android Extensions (the kotlin-android-extensions
// compiler plugin, dropped from Kotlin 1.8 on) generated for layout fragment_trash_can_list: each finds its view by id.
package kotlinx.android.synthetic.main.fragment_trash_can_list.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCanList
import pl.norririo.treespot.featureWasteCollection.R

val View.trash_can_list: TrashCanList get() = findViewById(R.id.trash_can_list)
val View.trash_can_list_search: EditText get() = findViewById(R.id.trash_can_list_search)
val View.trash_can_clear_icon: ImageView get() = findViewById(R.id.trash_can_clear_icon)
val View.trash_can_sort_by_text: TextView get() = findViewById(R.id.trash_can_sort_by_text)
val View.trash_can_list_progress: ProgressBar get() = findViewById(R.id.trash_can_list_progress)
val View.trash_can_list_info_text: TextView get() = findViewById(R.id.trash_can_list_info_text)
val View.trash_can_map: ImageView get() = findViewById(R.id.trash_can_map)
