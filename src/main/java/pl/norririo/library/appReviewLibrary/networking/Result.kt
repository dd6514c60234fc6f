package pl.norririo.library.appReviewLibrary.networking

sealed class Result {
    object Success : Result()

    /** The server refused the review: sending it again won't help. */
    object BadRequest : Result()

    /** The server could not be reached or failed: the review is kept to be sent again. */
    object Failure : Result()
}
