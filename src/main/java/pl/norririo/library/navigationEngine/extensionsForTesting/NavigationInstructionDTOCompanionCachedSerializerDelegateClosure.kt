/*
 * Returns, each time it is invoked, a kotlinx SealedClassSerializer for NavigationInstructionDTO
 * built from the eight listed subclasses. The class array and the serializer array are matched by
 * position, so a new subtype must be added at the same index in both. The string passed first
 * becomes the serial name of the base type. The result is cast to KSerializer<Any> so it can be
 * held where an untyped serializer is expected.
 */
package pl.norririo.library.navigationEngine.extensionsForTesting

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer covering every NavigationInstructionDTO subtype
@OptIn(InternalSerializationApi::class)
internal object NavigationInstructionDTOCompanionCachedSerializerDelegateClosure : () -> KSerializer<Any> {
    /**
     * The cast cannot be checked at runtime because of type erasure, and the suppression only
     * silences that warning.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): KSerializer<Any> =
        SealedClassSerializer(
            "pl.norririo.library.navigationEngine.extensionsForTesting.NavigationInstructionDTO", NavigationInstructionDTO::class,
            arrayOf(
                NavigationInstructionDTO.ContinueOn::class,
                NavigationInstructionDTO.Finish::class,
                NavigationInstructionDTO.KeepLeft::class,
                NavigationInstructionDTO.KeepRight::class,
                NavigationInstructionDTO.Roundabout::class,
                NavigationInstructionDTO.StopReached::class,
                NavigationInstructionDTO.Turn::class,
                NavigationInstructionDTO.Unknown::class,
            ),
            arrayOf(
                NavigationInstructionDTO.ContinueOn.serializer(),
                NavigationInstructionDTO.Finish.serializer(),
                NavigationInstructionDTO.KeepLeft.serializer(),
                NavigationInstructionDTO.KeepRight.serializer(),
                NavigationInstructionDTO.Roundabout.serializer(),
                NavigationInstructionDTO.StopReached.serializer(),
                NavigationInstructionDTO.Turn.serializer(),
                NavigationInstructionDTO.Unknown.serializer(),
            )
        ) as KSerializer<Any>
}
