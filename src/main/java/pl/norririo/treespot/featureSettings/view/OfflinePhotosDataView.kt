/*
 * Inflates the shared offline data layout into itself, hands each of its views to the
 * OfflineDataView base class and fills the panel with the photos' icon and texts. bindViewModel
 * then connects the panel's buttons to the view model's actions and redraws the panel on each
 * non-null view state.
 */
package pl.norririo.treespot.featureSettings.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.treespot.featureSettings.R
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosViewModel

/** The offline photos' panel of the settings, following its view model. */
class OfflinePhotosDataView(context: Context, attributeSet: AttributeSet?) : OfflineDataView(context, attributeSet) {

    /**
     * Must stay above the view properties. Init blocks and property initializers run in
     * declaration order, and findViewById needs the inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.settings_offline_data, this, true)
    }

    override val offlineDataRoot: ViewGroup = findViewById(R.id.offline_data_root)
    override val arrowIcon: ImageView = findViewById(R.id.arrow_icon)
    override val offlinePhotoIc: ImageView = findViewById(R.id.offline_photo_ic)
    override val offlinePhotoInfo: TextView = findViewById(R.id.offline_photo_info)
    override val offlinePhotosText: TextView = findViewById(R.id.offline_photos_text)
    /**
     * Nullable, so the layout may lack this view without failing here.
     */
    override val progressView: SeekBar? = findViewById(R.id.offline_data_progress)
    override val errorIcon: ImageView = findViewById(R.id.error_icon)
    override val loadingProgress: View = findViewById(R.id.loading_progress)
    override val filesSize: TextView = findViewById(R.id.files_size)
    override val downloadedInfo: TextView = findViewById(R.id.downloaded_info)
    override val synchronizeFiles: TextView = findViewById(R.id.synchronize_files)
    override val clearFiles: TextView = findViewById(R.id.clear_files)

    /**
     * Placed after the view properties so that they are all set before bind runs.
     */
    init {
        bind(
            android.R.drawable.ic_menu_gallery,
            context.getString(R.string.offline_photos),
            context.getString(R.string.offline_photos_info),
            context.getString(R.string.downloaded),
        )
    }

    /**
     * The expansion state is read from the view model and written back to it, so a view rebuilt
     * against the same view model opens the panel as it was.
     */
    fun bindViewModel(viewModel: OfflinePhotosViewModel, owner: LifecycleOwner) {
        onSynchronizeClick = viewModel::onSynchronizeClicked
        onDeleteClick = viewModel::onDeleteClicked
        viewModel.viewStateData.observeSkipNull(owner) { state ->
            onNewOfflineDataResponse(state, viewModel.panelExpanded) { viewModel.panelExpanded = it }
        }
    }
}
