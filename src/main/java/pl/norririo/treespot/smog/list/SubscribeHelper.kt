/*
 * Syncs push-event subscriptions with the stations the user has ticked, and marks stations as
 * subscribed for display. manageSubscriptions reads the events already subscribed, splits the
 * ticked list into events to add and to remove, and runs each call one after another with one push
 * token. Success is reported through SubscribeListener only after every call succeeds.
 * fillStationDetail runs the same subscribed-events lookup the other way, to build the display
 * flags.
 */
package pl.norririo.treespot.smog.list

import java.util.concurrent.atomic.AtomicInteger
import pl.norririo.library.coroutinePush.event.EventSubscribeResult
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.networking.PushApiResponse
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePush.token.PushTokenMemory
import pl.norririo.treespot.smog.models.MesureStationDetail
import pl.norririo.treespot.smog.viewModels.ViewMesureStationDetail

class SubscribeHelper(
    private val pushManager: PushManager,
    private val pushTokenMemory: PushTokenMemory
) {

    /**
     * Number of calls expected in the current run; doOnSucces compares the success count against
     * it.
     */
    private var allCalls = 0
    /**
     * Counts successful calls only and is replaced by a fresh counter at the start of each run.
     */
    private var executedCalls = AtomicInteger()

    suspend fun manageSubscriptions(
        mesureStationDetail: List<ViewMesureStationDetail>,
        subscribeListener: SubscribeListener
    ) {
        val subscribedEvents = pushManager.getSubscribedEvents()
        // Stations whose flag already matches the server state fall into neither list, so they
        // cost no call.
        val (toUnsubscribe, toSubscribe) = prepareEvents(subscribedEvents, mesureStationDetail)

        allCalls = 0
        executedCalls = AtomicInteger()
        allCalls = toSubscribe.size + toUnsubscribe.size
        // An empty plan reports success at once, since doOnSucces would never run to do it.
        if (allCalls == 0) subscribeListener.onSuccess()

        // One token is read up front and shared by every subscribe and unsubscribe call below.
        val pushTokenResult = pushTokenMemory.getPushToken()
        // Subscriptions run before unsubscriptions, and each call finishes before the next starts
        // because the function suspends on it.
        toSubscribe.forEach {
            when (val res = pushManager.subscribeToEvent(it, pushTokenResult)) {
                EventSubscribeResult.NotNeeded, EventSubscribeResult.Success -> doOnSucces(
                    subscribeListener
                )
                is EventSubscribeResult.Failure -> doOnError(subscribeListener, res.throwable)
                is EventSubscribeResult.ServerError -> doOnError(
                    subscribeListener,
                    Throwable(res.errorBody)
                )
            }
        }
        // For example, two events to add and one to remove give allCalls 3, and the third success
        // fires onSuccess.
        toUnsubscribe.forEach {
            when (val res = pushManager.unsubscribeEvent(it, pushTokenResult)) {
                PushApiResponse.Success -> doOnSucces(subscribeListener)
                is PushApiResponse.Failure -> doOnError(subscribeListener, res.throwable)
                is PushApiResponse.ServerError -> doOnError(
                    subscribeListener,
                    Throwable(res.errorBody)
                )
            }
        }
    }

    private fun doOnSucces(listener: SubscribeListener) {
        val done = executedCalls.incrementAndGet()
        println("Executed $done all $allCalls")
        // Errors never raise the count, so after any failure done cannot reach allCalls and
        // onSuccess is not called.
        if (done == allCalls) {
            listener.onSuccess()
        }
    }

    private fun doOnError(listener: SubscribeListener, e: Throwable) {
        // onError fires once for each failed call, so a run with several failures reports several
        // errors.
        e.printStackTrace()
        listener.onError()
    }

    // Returns (events to unsubscribe, events to subscribe)
    private fun prepareEvents(
        subscribedEvents: List<PushEvent>,
        mesureStationDetail: List<ViewMesureStationDetail>
    ): Pair<ArrayList<PushEvent>, ArrayList<PushEvent>> {
        val toUnsubscribe = arrayListOf<PushEvent>()
        val toSubscribe = arrayListOf<PushEvent>()
        mesureStationDetail.forEach {
            when {
                // An unticked station is removed only if its event is currently subscribed.
                !it.isSubscribed && subscribedEvents.contains(it.asPushEvent()) -> toUnsubscribe.add(
                    it.asPushEvent()
                )
                // A ticked station is added only if its event is not already subscribed.
                it.isSubscribed && !subscribedEvents.contains(it.asPushEvent()) -> toSubscribe.add(
                    it.asPushEvent()
                )
            }
        }
        return Pair(toUnsubscribe, toSubscribe)
    }

    suspend fun fillStationDetail(
        measureStationDetail: List<MesureStationDetail>
    ): List<ViewMesureStationDetail> {
        val subscribesEvents = pushManager.getSubscribedEvents()
        return measureStationDetail.map {
            // A station counts as subscribed when an event built from its toString value is among
            // the subscribed events.
            if (subscribesEvents.contains(PushEvent(it.toString())))
                ViewMesureStationDetail(it, true)
            else ViewMesureStationDetail(it)
        }
    }
}
