/*
 * Serializable choice of what kind of item the main map loads, each carrying the item modifiers
 * that narrow it; the sealed parent lets a list of policies be stored and restored.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import kotlinx.serialization.Serializable
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.ItemModifierSerializer

// What the main map loads when it opens: the places, events or trips that the modifiers choose.
@Serializable
sealed class CumulativeMapLoadPolicy {
    abstract val modifiers: List<ItemModifier>

    /**
     * Each modifier goes through ItemModifierSerializer, because ItemModifier itself is not marked
     * serializable.
     */
    @Serializable
    data class Places(override val modifiers: List<@Serializable(ItemModifierSerializer::class) ItemModifier> = emptyList()) : CumulativeMapLoadPolicy() {
        // Lets callers write Places(a, b) instead of building a list.
        constructor(vararg modifiers: ItemModifier) : this(modifiers.toList())
    }

    @Serializable
    data class Events(override val modifiers: List<@Serializable(ItemModifierSerializer::class) ItemModifier> = emptyList()) : CumulativeMapLoadPolicy() {
        constructor(vararg modifiers: ItemModifier) : this(modifiers.toList())
    }

    @Serializable
    data class Trip(override val modifiers: List<@Serializable(ItemModifierSerializer::class) ItemModifier> = emptyList()) : CumulativeMapLoadPolicy() {
        constructor(vararg modifiers: ItemModifier) : this(modifiers.toList())
    }
}
