// Stand-in for the view accessors that Kotlin Android Extensions (the kotlin-android-extensions
// compiler plugin, dropped from Kotlin 1.8 on) generated for layout fragment_waste_collection_intro: each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_waste_collection_intro

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanTypeList
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDateList
import pl.norririo.treespot.featureWasteCollection.R

/**
 * Each read searches the view tree again, and requireView throws when the fragment has no view,
 * whereas the plugin's accessors cache the views they find and give null then.
 */
val Fragment.trash_can_type_list: TrashCanTypeList get() = requireView().findViewById(R.id.trash_can_type_list)
val Fragment.favourite_collection_dates: WasteCollectionDateList get() = requireView().findViewById(R.id.favourite_collection_dates)
val Fragment.all_locations_intro: TextView get() = requireView().findViewById(R.id.all_locations_intro)
val Fragment.all_locations_intro_arrow: ImageView get() = requireView().findViewById(R.id.all_locations_intro_arrow)
val Fragment.trash_can_list: MaterialButton get() = requireView().findViewById(R.id.trash_can_list)
val Fragment.set_reminder_icon: ImageView get() = requireView().findViewById(R.id.set_reminder_icon)
val Fragment.set_reminder: TextView get() = requireView().findViewById(R.id.set_reminder)
val Fragment.reminder_date: TextView get() = requireView().findViewById(R.id.reminder_date)
val Fragment.waste_collection_intro_progress: ProgressBar get() = requireView().findViewById(R.id.waste_collection_intro_progress)
val Fragment.empty_favourite_collection_dates: View get() = requireView().findViewById(R.id.empty_favourite_collection_dates)
val Fragment.closests_collection_dates: TextView get() = requireView().findViewById(R.id.closests_collection_dates)
val Fragment.waste_type_list_panel: FrameLayout get() = requireView().findViewById(R.id.waste_type_list_panel)
