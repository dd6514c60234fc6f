/*
 * Effects for the events list; the only case carries all loaded events.
 */
package pl.norririo.treespot.componentEvent.list.viewData

import pl.norririo.treespot.commonModel.model.event.AppEvent

sealed class EventsViewEffect {

    class AllEventsLoaded(val allEvents: List<AppEvent>) : EventsViewEffect()

}
