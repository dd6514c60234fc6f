/*
 * Runs a review prompt inside one inflated layout by switching among three screens: a like/dislike
 * question, a feedback form and a thank-you screen. Button clicks go to ReviewViewModel. The
 * fragment watches its stateData to choose the screen and its effectData for one-shot actions that
 * close the dialog. The activity stays locked to portrait from view creation until view
 * destruction, and every dismissal ends with askMeLater on the view model.
 */
package pl.norririo.library.appReviewUiLibrary.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.library.android_utils_library.lockOnPortrait
import pl.norririo.library.android_utils_library.releaseOrientationLock
import pl.norririo.library.appReviewUiLibrary.R
import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewEffect
import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewState
import pl.norririo.library.appReviewUiLibrary.extension.openRating
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast

/**
 * Open so a subclass can supply another layout through layoutId, but that layout must still
 * contain every view id looked up below.
 */
open class ReviewDialog : DialogFragment() {

    /**
     * Resolved through Koin and created lazily on first access, which is in onCreateDialog's back
     * handler or in onViewCreated.
     */
    private val viewModel: ReviewViewModel by viewModel()

    @LayoutRes
    protected open val layoutId: Int = R.layout.review_dialog_layout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Locked before inflating and released in onDestroyView, so the lock spans exactly the
        // lifetime of this fragment's view.
        requireActivity().lockOnPortrait()
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().releaseOrientationLock()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : Dialog(requireContext(), theme) {
            // Back on a follow-up screen returns to the rating screen instead of closing
            override fun onBackPressed() {
                if (!viewModel.showingFirstScreen)
                    viewModel.showRating()
                else
                    super.onBackPressed()
            }
        }
        // Clears the window's own background so only the layout's background is drawn.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClicks()
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::resolveEffect)
        // Sets the first screen directly. LiveData delivers only once the view lifecycle is
        // started, so any state the view model already holds arrives after this call and replaces
        // it.
        showRateScreen()
    }

    /**
     * GoToRateScreen closes the dialog before opening the rating screen on the activity.
     * NegativeReviewSent shows a thank-you toast and then closes.
     */
    private fun resolveEffect(effect: ReviewDialogViewEffect) {
        when (effect) {
            ReviewDialogViewEffect.GoToRateScreen -> {
                dismiss()
                requireActivity().openRating()
            }
            ReviewDialogViewEffect.NegativeReviewSent -> {
                toast(getString(R.string.thank_you_for_reporting))
                dismiss()
            }
        }
    }

    /**
     * Flags are checked in a fixed priority. If both showNegativeScreen and showPositiveScreen are
     * true, only the form is shown. When no flag is set, the current screen is left as it is.
     */
    private fun renderView(viewState: ReviewDialogViewState) = when {
        viewState.showNegativeScreen -> showNegativeScreen()
        viewState.showRateScreen -> showRateScreen()
        viewState.showPositiveScreen -> showPositiveScreen()
        else -> Unit
    }

    @SuppressLint("SetTextI18n")
    private fun showPositiveScreen() {
        requireView().findViewById<TextView>(R.id.review_dialog_title).text =
            getString(R.string.msg_positive_rate)
        // Starting the transition on dialog_root before the visibility changes makes the switch to
        // this screen animate.
        TransitionManager.beginDelayedTransition(requireView().findViewById<FrameLayout>(R.id.dialog_root))
        requireView().findViewById<View>(R.id.review_dialog_positive_root).showView()
        requireView().findViewById<View>(R.id.review_dialog_form_root).hideView()
        requireView().findViewById<ImageView>(R.id.review_dislike_button).hideView()
        requireView().findViewById<ImageView>(R.id.review_like_button).hideView()
        requireView().findViewById<MaterialButton>(R.id.review_ask_later_button).hideView()
        requireView().findViewById<MaterialButton>(R.id.dont_ask_me_button).hideView()
    }

    @SuppressLint("SetTextI18n")
    private fun showRateScreen() {
        // No transition is started here, so a return to this screen, for example through the back
        // handler, happens at once.
        requireView().findViewById<View>(R.id.review_dialog_form_root).hideView()
        requireView().findViewById<View>(R.id.review_dialog_positive_root).hideView()
        requireView().findViewById<ImageView>(R.id.review_dislike_button).showView()
        requireView().findViewById<ImageView>(R.id.review_like_button).showView()
        requireView().findViewById<MaterialButton>(R.id.review_ask_later_button).showView()
        requireView().findViewById<MaterialButton>(R.id.dont_ask_me_button).showView()
        requireView().findViewById<TextView>(R.id.review_dialog_title).text =
            getString(R.string.msg_do_you_like_our_app).capitalize()
    }

    private fun showNegativeScreen() {
        // The string's first character is capitalized and "!" is appended.
        requireView().findViewById<TextView>(R.id.review_dialog_title).text =
            getString(R.string.help_us_improve_it).capitalize() + "!"
        TransitionManager.beginDelayedTransition(requireView().findViewById<FrameLayout>(R.id.dialog_root))
        requireView().findViewById<View>(R.id.review_dialog_form_root).showView()
        requireView().findViewById<View>(R.id.review_dialog_positive_root).hideView()
        requireView().findViewById<ImageView>(R.id.review_dislike_button).hideView()
        requireView().findViewById<ImageView>(R.id.review_like_button).hideView()
        requireView().findViewById<MaterialButton>(R.id.review_ask_later_button).hideView()
        requireView().findViewById<MaterialButton>(R.id.dont_ask_me_button).hideView()
    }

    private fun setupClicks() {
        requireView().findViewById<MaterialButton>(R.id.review_ask_later_button).setOnClickListener {
            viewModel.askMeLater()
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.review_dislike_button).setOnClickListener {
            viewModel.onDislikeClicked()
        }
        requireView().findViewById<ImageView>(R.id.review_like_button).setOnClickListener {
            viewModel.onLikeClicked()
        }
        requireView().findViewById<MaterialButton>(R.id.dont_ask_me_button).onClick {
            viewModel.dontAskAgainClicked()
            dismiss()
        }
        // Reads the email and comment text at the moment of the click. The dialog stays open and
        // closes only when the view model posts NegativeReviewSent.
        requireView().findViewById<MaterialButton>(R.id.review_send_button).setOnClickListener {
            viewModel.sendNegative(
                requireView().findViewById<TextInputEditText>(R.id.review_form_email_value).text.toString(),
                requireView().findViewById<TextInputEditText>(R.id.review_form_comment_value).text.toString()
            )
        }
        // Does not dismiss on its own; any follow-up comes from an effect the view model posts.
        requireView().findViewById<MaterialButton>(R.id.review_positive_ok_button).onClick {
            viewModel.agreedToReviewApp()
        }
        // Only closes the dialog, and onDismiss still reports askMeLater.
        requireView().findViewById<MaterialButton>(R.id.review_positive_later_button).onClick {
            dismiss()
        }
    }

    /**
     * Runs for every dismissal, including those after dontAskAgainClicked and after either effect,
     * so askMeLater always comes last.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.askMeLater()
    }
}
