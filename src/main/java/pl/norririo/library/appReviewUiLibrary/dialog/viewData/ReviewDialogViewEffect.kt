package pl.norririo.library.appReviewUiLibrary.dialog.viewData

sealed class ReviewDialogViewEffect {
    /** The user agreed to rate the app in the store. */
    object GoToRateScreen : ReviewDialogViewEffect()
    object NegativeReviewSent : ReviewDialogViewEffect()
}
