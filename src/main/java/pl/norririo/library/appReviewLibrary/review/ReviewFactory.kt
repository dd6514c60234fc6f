/*
 * Supplies the review that AppReviewUiModule builds the dialog's view model over.
 */
package pl.norririo.library.appReviewLibrary.review

interface ReviewFactory {
    fun create(): Review
}
