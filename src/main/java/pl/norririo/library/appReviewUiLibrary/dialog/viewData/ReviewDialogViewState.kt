package pl.norririo.library.appReviewUiLibrary.dialog.viewData

/** Which screen of the review dialog is shown. */
data class ReviewDialogViewState(
    val showRateScreen: Boolean = false,
    val showNegativeScreen: Boolean = false,
    val showPositiveScreen: Boolean = false,
)
