/*
 * Closed set of event values, each carrying a sound type, a list of texts, a list of attractions,
 * or nothing, so a `when` over it must handle every variant.
 */
package pl.norririo.library.navigationEngine.viewModel.viewData

import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationEngine.viewModel.viewData.sound.SoundType
import pl.norririo.library.presentationUtils.text.Text

sealed interface NavigationViewEvent {

    data class PlaySound(val type: SoundType) : NavigationViewEvent

    data class VoiceAssistantMessage(val texts: List<Text>) : NavigationViewEvent {
        /**
         * Wraps a single text into a one-element list, so callers with one message need not build
         * the list themselves.
         */
        constructor(text: Text) : this(listOf(text))
    }

    data class LocalPush(val texts: List<Text>) : NavigationViewEvent {
        constructor(text: Text) : this(listOf(text))
    }

    data class ShowArrivedAtAttractions(val attractions: List<AttractionOnRoute>) :
        NavigationViewEvent {
        constructor(attraction: AttractionOnRoute) : this(listOf(attraction))
    }

    /**
     * Carries no data, so one object instance serves every emission and is always equal to itself.
     */
    object ShowGoingBackwards : NavigationViewEvent
}
