/*
 * Supplies the kotlinx.serialization serializer for the sealed ItemModifier hierarchy as a
 * function value: each call to invoke builds a new SealedClassSerializer that ties a serial name
 * and the base class to a list of concrete subclasses and their own serializers. When encoding,
 * the serializer looks up the value's runtime class in that list and delegates to the matching
 * serializer. When decoding, it reads the subclass serial name from the input and picks the
 * serializer registered under that name.
 */
package pl.norririo.treespot.guideCommon.modifier

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlin.reflect.KClass

/**
 * The opt-in is needed because SealedClassSerializer belongs to kotlinx.serialization's internal
 * API, which callers must opt into explicitly before using it.
 */
@OptIn(InternalSerializationApi::class)
internal object ItemModifierCompanionCachedSerializerDelegateClosure : () -> KSerializer<Any> {

    /**
     * The two arrays are paired by index, so the class at position i is handled by the serializer
     * at position i. Both hold 36 entries and must keep the same length and order:
     * SealedClassSerializer rejects arrays of unequal size, and a shifted pair would send a
     * subclass to the wrong serializer. Subclasses nested under Related and Sort appear directly
     * in this flat list. A value whose class is not listed cannot be encoded or decoded through
     * it. The unchecked cast fits the result to the () -> KSerializer<Any> type this object
     * implements, so a wrong value type only fails at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> = SealedClassSerializer(
        "pl.norririo.treespot.guideCommon.modifier.ItemModifier",
        ItemModifier::class,
        arrayOf<KClass<out ItemModifier>>(
            ItemModifier.BooleanParam::class,
            ItemModifier.Category::class,
            ItemModifier.CategoryIds::class,
            ItemModifier.Difficulty::class,
            ItemModifier.Distance::class,
            ItemModifier.Duration::class,
            ItemModifier.EnumParam::class,
            ItemModifier.EnumParamValues::class,
            ItemModifier.ExcludeCategoryIds::class,
            ItemModifier.ExcludeEmptyParam::class,
            ItemModifier.Favourites::class,
            ItemModifier.FloatRangeParam::class,
            ItemModifier.Id::class,
            ItemModifier.Ids::class,
            ItemModifier.IntRangeParam::class,
            ItemModifier.Limit::class,
            ItemModifier.Name::class,
            ItemModifier.Rating::class,
            ItemModifier.Recommended::class,
            ItemModifier.Related.PlacesRelatedToEvent::class,
            ItemModifier.Related.TripsRelatedToPlace::class,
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
            ItemModifier.Sort.Weight::class,
            ItemModifier.WithMultimedia::class,
            ItemModifier.WithPosition::class,
            ItemModifier.WithPublicCategory::class
        ),
        arrayOf<KSerializer<out ItemModifier>>(
            ItemModifier.BooleanParam.serializer(),
            ItemModifier.Category.serializer(),
            ItemModifier.CategoryIds.serializer(),
            ItemModifier.Difficulty.serializer(),
            ItemModifier.Distance.serializer(),
            ItemModifier.Duration.serializer(),
            ItemModifier.EnumParam.serializer(),
            ItemModifier.EnumParamValues.serializer(),
            ItemModifier.ExcludeCategoryIds.serializer(),
            ItemModifier.ExcludeEmptyParam.serializer(),
            ItemModifier.Favourites.serializer(),
            ItemModifier.FloatRangeParam.serializer(),
            ItemModifier.Id.serializer(),
            ItemModifier.Ids.serializer(),
            ItemModifier.IntRangeParam.serializer(),
            ItemModifier.Limit.serializer(),
            ItemModifier.Name.serializer(),
            ItemModifier.Rating.serializer(),
            ItemModifier.Recommended.serializer(),
            ItemModifier.Related.PlacesRelatedToEvent.serializer(),
            ItemModifier.Related.TripsRelatedToPlace.serializer(),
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
            ItemModifier.Sort.Weight.serializer(),
            ItemModifier.WithMultimedia.serializer(),
            ItemModifier.WithPosition.serializer(),
            ItemModifier.WithPublicCategory.serializer()
        )
    ) as KSerializer<Any>
}
