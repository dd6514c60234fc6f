// Stand-in for the view accessors that Kotlin Android Extensions (the kotlin-android-extensions
// compiler plugin, dropped from Kotlin 1.8 on) generated for layout fragment_trash_can_map: each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_trash_can_map

import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import pl.norririo.treespot.featureWasteCollection.R

val Fragment.trash_can_map_search: EditText get() = requireView().findViewById(R.id.trash_can_map_search)
val Fragment.trash_can_map_clear_icon: ImageView get() = requireView().findViewById(R.id.trash_can_map_clear_icon)
val Fragment.trash_can_map_progress: ProgressBar get() = requireView().findViewById(R.id.trash_can_map_progress)
