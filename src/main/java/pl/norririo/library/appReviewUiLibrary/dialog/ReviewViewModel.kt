/*
 * Drives a review dialog. Click handlers push results into mutableResultData, which scanMap folds
 * into stateData through mapResultToState. One-off effects go out on effectData. Liking, or
 * sending negative feedback, builds an AppReview with AppReviewFactory and sends it through review
 * in a coroutine; the other handlers call review directly.
 */
package pl.norririo.library.appReviewUiLibrary.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.appReviewLibrary.review.AppReviewFactory
import pl.norririo.library.appReviewLibrary.review.Review
import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewEffect
import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewResult
import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewState
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import review.transferData.AppReview

class ReviewViewModel(val review: Review) : BaseCoroutineViewModel() {

	private val mutableStateData = MediatorLiveData<ReviewDialogViewState>()
	val stateData: LiveData<ReviewDialogViewState> = mutableStateData

	private val mutableResultData = MutableLiveData<ReviewDialogViewResult>()

	private val mutableEffectData = MutableLiveData<LifecycledObject<ReviewDialogViewEffect>>()
	val effectData: LiveData<LifecycledObject<ReviewDialogViewEffect>> = mutableEffectData

	private val appReviewFactory = AppReviewFactory()

	/**
	 * True only after showRating; both the like and the dislike clicks set it to false.
	 */
	var showingFirstScreen = true
		private set

	init {
		// Each value set on mutableResultData is combined with the previous state, starting from a
		// default ReviewDialogViewState.
		mutableStateData.scanMap(
				initialState = ReviewDialogViewState(),
				source = mutableResultData,
				::mapResultToState
		)
	}

	private fun mapResultToState(lastState: ReviewDialogViewState, result: ReviewDialogViewResult): ReviewDialogViewState {
		return result.toViewState(lastState)
	}

	fun askMeLater() {
		review.askMeLaterIfNotDisabled()
	}

	fun onDislikeClicked() {
		showingFirstScreen = false
		mutableResultData.value = ReviewDialogViewResult.ToFormScreen
	}

	fun showRating() {
		showingFirstScreen = true
		mutableResultData.value = ReviewDialogViewResult.ToRateScreen
	}

	fun onLikeClicked() {
		showingFirstScreen = false
		val appReview = appReviewFactory.createPositive()
		// The send runs in the background, so the switch to the positive screen below happens at
		// once without waiting for it.
		launch {
			sendReview(appReview)
		}
		mutableResultData.value = ReviewDialogViewResult.ToPositiveScreen
	}

	fun sendNegative(email: String, comment: String) {
		val appReview = appReviewFactory.createNegative(email, comment)
		launch {
			sendReview(appReview)
			// Posted only after sendReview returns, so if the send throws, no NegativeReviewSent
			// effect is emitted.
			mutableEffectData.postEvent(ReviewDialogViewEffect.NegativeReviewSent)
		}
	}

	private suspend fun sendReview(appReview: AppReview) {
		review.sendReview(appReview)
	}

	fun dontAskAgainClicked() {
		review.dontAskMeMore()
	}

	fun agreedToReviewApp() {
		mutableEffectData.postEvent(ReviewDialogViewEffect.GoToRateScreen)
	}

}
