package pl.norririo.library.coroutinePush.event

/** Remembers the events that the device is subscribed to. */
interface PushEventMemory {
    suspend fun putEvent(pushEvent: PushEvent)
    suspend fun hasEvent(pushEvent: PushEvent): Boolean
    suspend fun getEvents(): List<PushEvent>
    suspend fun removeEvent(pushEvent: PushEvent)
}
