package pl.norririo.library.coroutinePush.event

/** An event that the device can subscribe to on the push server, named by [value]. */
data class PushEvent(val value: String)
