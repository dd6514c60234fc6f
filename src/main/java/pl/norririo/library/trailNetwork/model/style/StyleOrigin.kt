/*
 * Identifies a style's origin by its type and numeric id, carried as one string.
 */
package pl.norririo.library.trailNetwork.model.style

import kotlinx.serialization.Serializable

@Serializable(with = StyleOriginStringSerializer::class)
data class StyleOrigin(
    val type: Type,
    val id: Int,
)
