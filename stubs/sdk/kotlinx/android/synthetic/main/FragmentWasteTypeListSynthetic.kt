// Stand-in for the view accessors that Kotlin Android Extensions (the kotlin-android-extensions
// compiler plugin, dropped from Kotlin 1.8 on) generated for layout fragment_waste_type_list: each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_waste_type_list

import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteTypeList
import pl.norririo.treespot.featureWasteCollection.R

val Fragment.trash_can_type_list: WasteTypeList get() = requireView().findViewById(R.id.trash_can_type_list)
val Fragment.waste_type_list_search: EditText get() = requireView().findViewById(R.id.waste_type_list_search)
val Fragment.waste_type_clear_icon: ImageView get() = requireView().findViewById(R.id.waste_type_clear_icon)
val Fragment.trash_can_type_progress: ProgressBar get() = requireView().findViewById(R.id.trash_can_type_progress)
val Fragment.trash_can_type_info_text: TextView get() = requireView().findViewById(R.id.trash_can_type_info_text)
