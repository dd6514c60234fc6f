/*
 * As an object that implements the function type, it can be passed where a (String?) ->
 * DeserializationStrategy lambda is expected, and it ignores its argument even when that argument
 * is null.
 */
package pl.norririo.library.navigationEngine.extensionsForTesting

import kotlinx.serialization.DeserializationStrategy

/**
 * Resolves any discriminator to the Unknown instruction serializer.
 */
internal object RouteForNavigationExtensionsFromJsonUnknownSerializersModuleClosure1x1 : (String?) -> DeserializationStrategy<out NavigationInstructionDTO> {
    override operator fun invoke(
        discriminator: String?
    ): DeserializationStrategy<out NavigationInstructionDTO> =
        NavigationInstructionDTO.Unknown.serializer()
}
