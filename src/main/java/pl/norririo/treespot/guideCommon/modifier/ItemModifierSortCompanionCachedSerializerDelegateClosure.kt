/*
 * Supplies, as a function value, a SealedClassSerializer limited to the ItemModifier.Sort branch,
 * so Sort values can be encoded and decoded on their own, with the twelve listed sort subclasses
 * as the only accepted types.
 */
package pl.norririo.treespot.guideCommon.modifier

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlin.reflect.KClass

@OptIn(InternalSerializationApi::class)
internal object ItemModifierSortCompanionCachedSerializerDelegateClosure : () -> KSerializer<Any> {

    /**
     * Same index pairing as the full ItemModifier serializer: each of the 12 classes matches the
     * serializer at the same position, and the serial name names the Sort base rather than
     * ItemModifier. These entries repeat the Sort part of the parent list, so a new Sort subclass
     * has to be added to both lists to be encodable through either serializer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> = SealedClassSerializer(
        "pl.norririo.treespot.guideCommon.modifier.ItemModifier.Sort",
        ItemModifier.Sort::class,
        arrayOf<KClass<out ItemModifier.Sort>>(
            ItemModifier.Sort.Category::class,
            ItemModifier.Sort.ClosestStartDate::class,
            ItemModifier.Sort.CreateDate::class,
            ItemModifier.Sort.Duration::class,
            ItemModifier.Sort.Length::class,
            ItemModifier.Sort.ModifyDate::class,
            ItemModifier.Sort.Name::class,
            ItemModifier.Sort.Rating::class,
            ItemModifier.Sort.Recommended::class,
            ItemModifier.Sort.StartDate::class,
            ItemModifier.Sort.UserLocation::class,
            ItemModifier.Sort.Weight::class
        ),
        arrayOf<KSerializer<out ItemModifier.Sort>>(
            ItemModifier.Sort.Category.serializer(),
            ItemModifier.Sort.ClosestStartDate.serializer(),
            ItemModifier.Sort.CreateDate.serializer(),
            ItemModifier.Sort.Duration.serializer(),
            ItemModifier.Sort.Length.serializer(),
            ItemModifier.Sort.ModifyDate.serializer(),
            ItemModifier.Sort.Name.serializer(),
            ItemModifier.Sort.Rating.serializer(),
            ItemModifier.Sort.Recommended.serializer(),
            ItemModifier.Sort.StartDate.serializer(),
            ItemModifier.Sort.UserLocation.serializer(),
            ItemModifier.Sort.Weight.serializer()
        )
    ) as KSerializer<Any>
}
