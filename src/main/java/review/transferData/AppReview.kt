package review.transferData

import kotlinx.serialization.Serializable

/** A review of the app as the review server receives it: liked or not, with the optional e-mail and comment. */
@Serializable
data class AppReview(
    val applicationId: String,
    val applicationVersion: String,
    val positive: Boolean,
    val email: String? = null,
    val comment: String? = null,
)
