/*
 * Gates audio events on the voice setting. Voice assistant messages and sound plays pass only
 * while the current Android state has voice enabled, and every other event is forwarded unchanged.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent

class NavigationEventFilter(
    private val collector: FlowCollector<NavigationViewEvent>,
    private val viewModel: AndroidNavigationViewModel,
): FlowCollector<NavigationViewEvent> {

    override suspend fun emit(value: NavigationViewEvent) {
        if(value is NavigationViewEvent.VoiceAssistantMessage ||
            value is NavigationViewEvent.PlaySound
        ){
            // The state is read at each emit, so switching voice on or off affects the very next
            // audio event.
            if(viewModel.androidStateFlow.value.isVoiceEnabled){
                collector.emit(value)
            }
        }else{
            collector.emit(value)
        }
    }
}
