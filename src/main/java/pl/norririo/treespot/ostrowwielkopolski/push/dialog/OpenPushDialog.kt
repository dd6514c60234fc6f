/*
 * Shows a dialog for an opened push notification: it displays the notification's title and, once
 * the item has loaded, lets the user open that item's detail screen. create stores the item id and
 * title in the arguments, and onViewStateRestored reads them back, starts observing the view model
 * and asks it to load the item. Each view state is passed to renderView, which switches between
 * loading, error and success modes. Only success enables the open button, which navigates by
 * category type; both that button and the close button dismiss the dialog.
 */
package pl.norririo.treespot.ostrowwielkopolski.push.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.getTitle
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.putTitle
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.ostrowwielkopolski.databinding.DialogOpenPushBinding

class OpenPushDialog : DialogFragment() {

    /**
     * Looked up from the provider on each access rather than stored, so it always goes through the
     * current parent activity.
     */
    internal val navigation: AppNavigation
        get() = appNavigationProvider.appNavigation
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    private val viewBinding by lazyFragment { DialogOpenPushBinding.inflate(layoutInflater) }

    private val viewModel: OpenPushViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Observation is tied to viewLifecycleOwner, so it ends when the dialog's view is
        // destroyed; it is set up before load so the states that load produces reach renderView.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        val itemId = arguments?.getItemId()
        val title = arguments?.getTitle()
        viewModel.load(itemId)
        viewBinding.notificationText.text = title
        viewBinding.closeButton.onClick {
            dismiss()
        }
    }

    /**
     * Loading wins over error, and error wins over success. A success state without a
     * categoryType, or a state with no flag set, leaves the current UI unchanged.
     */
    internal fun renderView(viewState: OpenPushViewState) {
        if (viewState.showLoading) {
            showLoading()
        } else if (viewState.showError) {
            showError()
        } else {
            if (viewState.showSuccess && viewState.categoryType!=null) {
                showSuccess(viewState.categoryType)
            }
        }
    }

    private fun showError() {
        viewBinding.loadingDatabase.hideView()
        viewBinding.databaseInfo.hideView()
        viewBinding.openDetail.isEnabled = false
    }

    private fun showSuccess(categoryType: CategoryType) {
        viewBinding.loadingDatabase.hideView()
        viewBinding.databaseInfo.hideView()
        viewBinding.openDetail.isEnabled = true
        // Relies on the arguments set by create; without an item id argument this throws.
        val itemId = arguments?.getItemId()!!

        // The click handler is set again on every success state. Categories other than these four
        // open nothing, but the dialog is still dismissed.
        viewBinding.openDetail.onClick {
            when (categoryType) {
                CategoryType.PLACE -> navigation.openPlaceDetail(itemId)
                CategoryType.TRIP -> navigation.openTripDetail(itemId)
                CategoryType.EVENT -> navigation.openEventDetail(itemId)
                CategoryType.ARTICLE -> navigation.openArticleDetail(itemId)
                else -> Unit
            }
            dismiss()
        }
    }

    private fun showLoading() {
        viewBinding.loadingDatabase.showView()
        viewBinding.databaseInfo.showView()
        viewBinding.openDetail.isEnabled = false
    }


    companion object {
        /**
         * The dialog should be built here so that the item id read in showSuccess is present.
         */
        fun create(itemId: ItemId, title: String): OpenPushDialog {
            return OpenPushDialog().apply {
                arguments = Bundle().apply {
                    putItemId(itemId)
                    putTitle(title)
                }
            }
        }
    }
}
