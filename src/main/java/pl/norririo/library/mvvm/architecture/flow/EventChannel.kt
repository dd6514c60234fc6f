package pl.norririo.library.mvvm.architecture.flow

/** One-shot view events: the architecture library's channel, under the name the mvvm callers import. */
typealias EventChannel<Event> = pl.norririo.library.architecture.event.EventChannel<Event>
