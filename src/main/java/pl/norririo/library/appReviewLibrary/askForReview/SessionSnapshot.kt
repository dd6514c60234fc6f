package pl.norririo.library.appReviewLibrary.askForReview

/** The happy-session count so far, the count needed, and whether asking is disabled. */
data class SessionSnapshot(val sessionCount: Int, val neededCount: Int, val isDisabled: Boolean)
