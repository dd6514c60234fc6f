package pl.norririo.library.appReviewLibrary.review

import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import review.transferData.AppReview

/** Makes the reviews of this app, with the id and version that [AppReviewConfiguration] was given. */
class AppReviewFactory {
    fun createPositive() =
        AppReview(AppReviewConfiguration.appId, AppReviewConfiguration.appVersion, positive = true)

    fun createNegative(email: String, comment: String) =
        AppReview(AppReviewConfiguration.appId, AppReviewConfiguration.appVersion, positive = false, email, comment)
}
