package pl.norririo.library.appReviewLibrary.initialization

import kotlin.time.Duration

/** The review is asked for after [count] sessions that each lasted at least [time]. */
class HappySessionConfig(eventsCount: Int, eventsTime: Duration) {
    val count = eventsCount
    val time = eventsTime
}
