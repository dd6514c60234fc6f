/*
 * Translates each navigation alert into an ordered list of view events: sounds, voice-assistant
 * messages, local pushes and arrival screens. mapToEvent dispatches on the alert type to a private
 * mapper, and each mapper fills a buildList, so the order of the add calls is the order of the
 * events. A local push is added only when applicationFocused is false, and the other events do not
 * depend on it. Multi-instruction messages join each instruction's Text pieces with the then
 * resource framed by spaces. Approaching instructions are voiced only at high-significance
 * checkpoints.
 */
package pl.norririo.library.navigationEngine.viewModel.eventCreator

import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint
import pl.norririo.library.navigationEngine.pointOnRoute.CheckpointSignificance
import pl.norririo.library.navigationEngine.translations.NavigationEngineResources
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent
import pl.norririo.library.navigationEngine.viewModel.viewData.sound.SoundType
import pl.norririo.library.presentationUtils.text.Text

class NavigationEventCreator(
    private val navigationEngineResources: NavigationEngineResources
) {

    /**
     * The when is used as an expression without an else branch, so every NavigationAlert subtype
     * needs a case here. Waiting-for-location and access-route proposals map to an empty list,
     * meaning no event at all.
     */
    fun mapToEvent(alert: NavigationAlert, applicationFocused: Boolean): List<NavigationViewEvent> {
        return when (alert) {
            is NavigationAlert.WaitingForLocation -> listOf()
            is NavigationAlert.ProposeAccessRoute -> listOf()
            is NavigationAlert.BackOnRoute -> mapBackOnRoute(applicationFocused)
            is NavigationAlert.NavigationStarted -> listOf(
                NavigationViewEvent.VoiceAssistantMessage(
                    navigationEngineResources.navigationStarted
                )
            )

            is NavigationAlert.OutOfRoute -> mapOutOfRoute(applicationFocused)
            is NavigationAlert.AttractionClose -> mapAttractionClose(
                alert,
                applicationFocused
            )

            is NavigationAlert.AttractionsClose -> mapAttractionsClose(
                alert,
                applicationFocused
            )

            is NavigationAlert.ArrivedAtAttraction -> mapArrivedAtAttraction(
                alert,
                applicationFocused
            )

            is NavigationAlert.ArrivedAtAttractions -> mapArrivedAtAttractions(
                alert,
                applicationFocused
            )

            is NavigationAlert.InstructionClose -> mapInstructionClose(
                alert,
                applicationFocused
            )

            is NavigationAlert.InstructionsClose -> mapInstructionsClose(
                alert,
                applicationFocused
            )

            is NavigationAlert.ArrivedAtInstruction -> mapArrivedAtInstruction(alert, applicationFocused)
            is NavigationAlert.ArrivedAtInstructions -> mapArrivedAtInstructions(alert, applicationFocused)
            // Matched by equality rather than by type; it yields only the screen event, with no
            // sound, voice or push, whatever the focus.
            NavigationAlert.GoingBackwards -> listOf(NavigationViewEvent.ShowGoingBackwards)
        }
    }

    /**
     * Plays the arrival sound first. When unfocused it then pushes the arrived-to text, a space
     * and each attraction's name in list order. It always ends with the arrival screen for the
     * whole list.
     */
    private fun mapArrivedAtAttractions(
        alert: NavigationAlert.ArrivedAtAttractions,
        applicationFocused: Boolean
    ): List<NavigationViewEvent> {
        return buildList {
            add(NavigationViewEvent.PlaySound(SoundType.ArrivedAtAttraction))
            if (applicationFocused.not()) {
                add(
                    NavigationViewEvent.LocalPush(
                        listOf(
                            navigationEngineResources.arrivedTo,
                            Text.Raw(" ")
                        ) + alert.attractions.map { it.attraction.name }
                    )
                )
            }
            add(
                element = NavigationViewEvent.ShowArrivedAtAttractions(attractions = alert.attractions)
            )
        }
    }

    /**
     * Same sequence as the plural case for one attraction: sound, an optional push naming it, then
     * the arrival screen built with the single-attraction argument.
     */
    private fun mapArrivedAtAttraction(
        alert: NavigationAlert.ArrivedAtAttraction,
        applicationFocused: Boolean
    ): List<NavigationViewEvent> {
        return buildList {
            add(NavigationViewEvent.PlaySound(SoundType.ArrivedAtAttraction))
            if (applicationFocused.not()) {
                add(
                    NavigationViewEvent.LocalPush(
                        listOf(
                            navigationEngineResources.arrivedTo,
                            Text.Raw(" "),
                            alert.attraction.attraction.name
                        )
                    )
                )
            }
            add(
                element = NavigationViewEvent.ShowArrivedAtAttractions(
                    attraction = alert.attraction
                )
            )
        }
    }

    /**
     * Produces a sound and, when unfocused, a push, but no screen event. The push uses the
     * attractions resource rather than any attraction name. The distance comes from the first
     * entry of attractionsClose, so that list must not be empty or first() throws
     * NoSuchElementException.
     */
    private fun mapAttractionsClose(
        alert: NavigationAlert.AttractionsClose,
        applicationFocused: Boolean
    ): List<NavigationViewEvent> {
        return buildList {
            add(NavigationViewEvent.PlaySound(SoundType.AttractionClose))
            if (applicationFocused.not()) {
                add(
                    NavigationViewEvent.LocalPush(
                        listOf(
                            navigationEngineResources.attractions,
                            Text.Raw(" "),
                            navigationEngineResources.navigationIn,
                            Text.Raw(alert.attractionsClose.first().distanceTo.toStringKmMetres())
                        )
                    )
                )
            }
        }
    }

    /**
     * The push text is the attraction name, a space, the navigation-in resource, a space and the
     * checkpoint distance formatted by toStringKmMetres; like the plural case, it adds no screen
     * event.
     */
    private fun mapAttractionClose(
        alert: NavigationAlert.AttractionClose,
        applicationFocused: Boolean
    ): List<NavigationViewEvent> {
        return buildList {
            add(NavigationViewEvent.PlaySound(SoundType.AttractionClose))
            if (applicationFocused.not()) {
                add(
                    NavigationViewEvent.LocalPush(
                        listOf(
                            alert.attraction.attraction.name,
                            Text.Raw(" "),
                            navigationEngineResources.navigationIn,
                            Text.Raw(" "),
                            Text.Raw(alert.fromCheckpoint.distance.toStringKmMetres())
                        )
                    )
                )
            }
        }
    }

    /**
     * Arrival at an instruction is always voiced, without the significance check used when
     * approaching; the same Text list also becomes the push when unfocused.
     */
    private fun mapArrivedAtInstruction(
        alert: NavigationAlert.ArrivedAtInstruction,
        applicationFocused: Boolean
    ): List<NavigationViewEvent> {
        return buildList {
            val text = alert.instruction.instruction.text
            add(NavigationViewEvent.VoiceAssistantMessage(text))
            if (applicationFocused.not()) {
                add(NavigationViewEvent.LocalPush(text))
            }
        }
    }

    private fun mapArrivedAtInstructions(
        alert: NavigationAlert.ArrivedAtInstructions,
        applicationFocused: Boolean
    ): List<NavigationViewEvent> {
        // Puts separators only between neighbours: for A, B, C it gives A, space, then, space, B,
        // space, then, space, C. The lastIndex check keeps a trailing then out, and an empty list
        // yields an empty message.
        val instructions = buildList {
            alert.instructions.forEachIndexed { index, instructionOnRoute ->
                addAll(instructionOnRoute.instruction.text)
                if (index != alert.instructions.lastIndex) {
                    add(Text.Raw(" "))
                    add(navigationEngineResources.then)
                    add(Text.Raw(" "))
                }
            }
        }

        return buildList {
            add(NavigationViewEvent.VoiceAssistantMessage(instructions))
            if (applicationFocused.not()) {
                add(NavigationViewEvent.LocalPush(instructions))
            }
        }
    }

    private fun mapInstructionClose(
        alert: NavigationAlert.InstructionClose,
        applicationFocused: Boolean
    ): List<NavigationViewEvent> {
        return buildList {
            // The message is the navigation-in resource, then the distance inserted by string
            // interpolation between spaces (its toString, unlike the toStringKmMetres used for
            // attractions), then the instruction text.
            val instruction = buildList {
                add(navigationEngineResources.navigationIn)
                add(Text.Raw(" ${alert.fromCheckpoint.distance} "))
                addAll(alert.instruction.instruction.text)
            }
            // Voice depends on checkpoint significance but the push does not, so an unfocused app
            // gets the push at every checkpoint.
            if (shouldGenerateVoiceMessage(alert.fromCheckpoint)) {
                add(NavigationViewEvent.VoiceAssistantMessage(instruction))
            }
            if (applicationFocused.not()) {
                add(NavigationViewEvent.LocalPush(instruction))
            }
        }
    }

    /**
     * True only for CheckpointSignificance.High; any other significance suppresses voice for
     * approaching instructions but not pushes.
     */
    private fun shouldGenerateVoiceMessage(
        checkpoint: Checkpoint
    ) = checkpoint.significance == CheckpointSignificance.High

    private fun mapInstructionsClose(
        alert: NavigationAlert.InstructionsClose,
        applicationFocused: Boolean
    ): List<NavigationViewEvent> {
        // Same joining as the arrival case, prefixed by the navigation-in resource and the
        // interpolated distance. Two instructions A and B give navigation-in, distance, A, space,
        // then, space, B.
        val instructions = buildList {
            add(navigationEngineResources.navigationIn)
            add(Text.Raw(" ${alert.fromCheckpoint.distance} "))
            alert.instructions.forEachIndexed { index, instructionOnRoute ->
                addAll(instructionOnRoute.instruction.text)
                if (index != alert.instructions.lastIndex) {
                    add(Text.Raw(" "))
                    add(navigationEngineResources.then)
                    add(Text.Raw(" "))
                }
            }
        }

        // With a low-significance checkpoint and a focused app, this returns an empty list.
        return buildList {
            if (shouldGenerateVoiceMessage(alert.fromCheckpoint)) {
                add(NavigationViewEvent.VoiceAssistantMessage(instructions))
            }
            if (applicationFocused.not()) {
                add(NavigationViewEvent.LocalPush(instructions))
            }
        }
    }

    /**
     * Returning to the route is signalled by a sound rather than voice, and the back-to-the-road
     * text is used only for the push.
     */
    private fun mapBackOnRoute(applicationFocused: Boolean): List<NavigationViewEvent> {
        return buildList {
            val backedToRoadText = navigationEngineResources.backToTheRoad
            add(NavigationViewEvent.PlaySound(SoundType.BackOnRoute))
            if (applicationFocused.not()) {
                add(NavigationViewEvent.LocalPush(backedToRoadText))
            }
        }
    }

    /**
     * Leaving the route is voiced instead of sounded, and the same message is reused for the push.
     */
    private fun mapOutOfRoute(applicationFocused: Boolean): List<NavigationViewEvent> {
        val message = navigationEngineResources.youAreOffTheRoad
        return buildList {
            add(NavigationViewEvent.VoiceAssistantMessage(message))
            if (applicationFocused.not()) {
                add(NavigationViewEvent.LocalPush(message))
            }
        }
    }
}
