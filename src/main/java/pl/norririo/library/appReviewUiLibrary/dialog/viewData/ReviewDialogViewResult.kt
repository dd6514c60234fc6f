package pl.norririo.library.appReviewUiLibrary.dialog.viewData

/**
 * Names which of the review dialog's three screens to show.
 */
sealed class ReviewDialogViewResult {
    object ToRateScreen : ReviewDialogViewResult()
    object ToFormScreen : ReviewDialogViewResult()
    object ToPositiveScreen : ReviewDialogViewResult()

    /**
     * Sets exactly one of the three screen flags to true and keeps every other field of lastState;
     * for example, ToFormScreen gives showNegativeScreen only.
     */
    fun toViewState(lastState: ReviewDialogViewState) = lastState.copy(
        showRateScreen = this == ToRateScreen,
        showNegativeScreen = this == ToFormScreen,
        showPositiveScreen = this == ToPositiveScreen,
    )
}
