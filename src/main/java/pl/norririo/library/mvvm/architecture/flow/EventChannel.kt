/*
 * Sends events through a conflated broadcast channel of LifecycledObject wrappers and reads them
 * back as plain events; every channel operation except send is delegated to the wrapped channel.
 */
package pl.norririo.library.mvvm.architecture.flow

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.mapNotNull
import pl.norririo.library.architecture.lifecycledObject.ClearLifecycledObject
import pl.norririo.library.architecture.lifecycledObject.LifecycledObject

internal class EventChannel<Event>(
    private val channel: ConflatedBroadcastChannel<LifecycledObject<Event>> = ConflatedBroadcastChannel(),
    private val eventDuration: Duration = 50.milliseconds
) : BroadcastChannel<LifecycledObject<Event>> by channel {

    override suspend fun send(element: LifecycledObject<Event>) {
        channel.send(element)
        // Suspends for eventDuration, 50 ms by default, before getObject is called on the sent
        // element.
        delay(eventDuration.inWholeMilliseconds)
        element.getObject()
    }

    suspend fun sendEvent(event: Event) {
        send(ClearLifecycledObject(event))
    }

    /**
     * Wrappers whose peekObject returns null are dropped.
     */
    fun asFlow(): Flow<Event> =
        channel.asFlow().mapNotNull { it.peekObject() }

}
