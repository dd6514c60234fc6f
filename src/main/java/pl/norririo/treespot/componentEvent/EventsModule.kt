/*
 * Koin module of the event screens' view models. The modifiers model gets its repository from
 * Koin, the calendar model takes nothing, and the list and detail models are built by their named
 * factory closures.
 */
package pl.norririo.treespot.componentEvent

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.treespot.componentEvent.calendar.EventCalendarViewModel
import pl.norririo.treespot.componentEvent.detail.EventDetailViewModel
import pl.norririo.treespot.componentEvent.list.EventListViewModel
import pl.norririo.treespot.componentEvent.modifier.EventModifiersViewModel

fun EventsModule(): Module = module {
    viewModel { EventModifiersViewModel(get()) }
    viewModel<EventListViewModel>(definition = EventsModuleInvokeClosure1x2)
    viewModel { EventCalendarViewModel() }
    viewModel<EventDetailViewModel>(definition = EventsModuleInvokeClosure1x4)
}
