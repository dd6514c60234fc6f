/*
 * Builds the polymorphic serializer for the sealed NavigationInstructionV1DTO hierarchy, exposed
 * as a function object that creates it on each call.
 */
package routing.response.navigationInstruction.v1

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * The opt-in lets this object use SealedClassSerializer, which kotlinx.serialization marks as
 * internal API.
 */
@OptIn(InternalSerializationApi::class)
internal object NavigationInstructionV1DTOCompanionCachedSerializerDelegateClosure : () -> KSerializer<NavigationInstructionV1DTO> {
  /**
   * The class and serializer arrays are parallel, pairing entries by index, so a new subclass
   * needs an entry at the same position in both.
   */
  override fun invoke(): KSerializer<NavigationInstructionV1DTO> = SealedClassSerializer("routing.response.navigationInstruction.v1.NavigationInstructionV1DTO", NavigationInstructionV1DTO::class, arrayOf(NavigationInstructionV1DTO.Attraction::class, NavigationInstructionV1DTO.Cross::class, NavigationInstructionV1DTO.Finish::class, NavigationInstructionV1DTO.Object::class, NavigationInstructionV1DTO.Turn::class), arrayOf(NavigationInstructionV1DTO.Attraction.serializer(), NavigationInstructionV1DTO.Cross.serializer(), NavigationInstructionV1DTO.Finish.serializer(), NavigationInstructionV1DTO.Object.serializer(), NavigationInstructionV1DTO.Turn.serializer()))
}
