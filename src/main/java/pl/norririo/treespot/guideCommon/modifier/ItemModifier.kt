/*
 * Gathers every filter and order of item lists into one sealed hierarchy of plain values.
 * SqlItemModifierCreator maps the kinds SQL can express onto the query builder, and
 * ListPositionableItemModifierHandler applies Name and Sort.UserLocation to items already read;
 * each skips kinds it has no branch for. Most kinds are serializable so map load policies can
 * store them; ItemIdFilter, DateFromTo, StartDate.FromTo and Sort.EventsByMinDays are not.
 */
package pl.norririo.treespot.guideCommon.modifier

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.category.Category as ItemCategory
import kotlin.time.Duration as TimeDuration
import pl.norririo.library.units.distance.Distance as Length

// A filter or an order of an item list: SQL handlers apply them to the query, list handlers to the items read.
sealed class ItemModifier {

    /**
     * Only Name overrides this, being invalid when blank.
     */
    open fun isValid(): Boolean = true

    @Serializable
    data class BooleanParam(val paramId: Int, val value: Boolean) : ItemModifier()

    /**
     * Category and CategoryIds both match items having any of the given category ids.
     */
    @Serializable
    data class Category(val categories: List<ItemCategory.Child>) : ItemModifier()

    @Serializable
    data class CategoryIds(val ids: List<Int>) : ItemModifier()

    /**
     * Unlike those, excludes by the item's main category only, through NOT IN.
     */
    @Serializable
    data class ExcludeCategoryIds(val ids: List<Int>) : ItemModifier()

    /**
     * Matched as trip.difficulty equal to the enum's int value.
     */
    @Serializable
    data class Difficulty(val difficulty: TripDifficulty) : ItemModifier()

    /**
     * Both bounds inclusive, in meters, on trip.distance.
     */
    @Serializable
    data class Distance(@Contextual val from: Length, @Contextual val to: Length) : ItemModifier()

    /**
     * Compared in whole minutes, truncated: 90 seconds becomes 1.
     */
    @Serializable
    data class Duration(val from: TimeDuration, val to: TimeDuration) : ItemModifier()

    @Serializable
    data class EnumParam(val paramId: Int, val value: Int) : ItemModifier()

    @Serializable
    data class EnumParamValues(val paramId: Int, val values: List<Int>) : ItemModifier()

    @Serializable
    data class ExcludeEmptyParam(val paramId: Int) : ItemModifier()

    @Serializable
    data class FloatRangeParam(val paramId: Int, val from: Float, val to: Float) : ItemModifier()

    @Serializable
    data class IntRangeParam(val paramId: Int, val from: Int, val to: Int) : ItemModifier()

    @Serializable
    object Favourites : ItemModifier()

    /**
     * Id and ItemIdFilter both become id equality in SQL; Ids becomes an IN list.
     */
    @Serializable
    data class Id(val id: ItemId) : ItemModifier()

    @Serializable
    data class Ids(val ids: List<Int>) : ItemModifier()

    data class ItemIdFilter(val id: Int) : ItemModifier()

    @Serializable
    data class Limit(val limit: Int) : ItemModifier()

    @Serializable
    data class Name(val name: String) : ItemModifier() {
        override fun isValid() = name.isNotBlank()
    }

    @Serializable
    data class Rating(val minRating: Float) : ItemModifier()

    @Serializable
    object Recommended : ItemModifier()

    @Serializable
    object WithMultimedia : ItemModifier()

    /**
     * Keeps rows where latitude or longitude is non-zero, so a point exactly at 0,0 counts as
     * having no position.
     */
    @Serializable
    object WithPosition : ItemModifier()

    @Serializable
    object WithPublicCategory : ItemModifier()

    // Events lasting at some time between the two dates
    data class DateFromTo(val from: Date, val to: Date) : ItemModifier()

    /**
     * Filtered by the same filterByDates call as DateFromTo.
     */
    sealed class StartDate : ItemModifier() {
        data class FromTo(val from: Date, val to: Date) : StartDate()
    }

    /**
     * TripsRelatedToPlace filters trips through filterTripsByObjectId with the place id.
     */
    sealed class Related : ItemModifier() {
        @Serializable
        data class PlacesRelatedToEvent(val eventId: ItemId) : Related()

        @Serializable
        data class TripsRelatedToPlace(val placeId: ItemId) : Related()
    }

    /**
     * Every Sort kind goes to SqlSortItemModifierHandler in the SQL path.
     */
    sealed class Sort : ItemModifier() {
        abstract val ascending: Boolean

        @Serializable
        data class Category(override val ascending: Boolean) : Sort()

        @Serializable
        data class Name(override val ascending: Boolean) : Sort()

        @Serializable
        data class CreateDate(override val ascending: Boolean) : Sort()

        @Serializable
        data class ModifyDate(override val ascending: Boolean) : Sort()

        @Serializable
        data class StartDate(override val ascending: Boolean) : Sort()

        @Serializable
        data class Duration(override val ascending: Boolean) : Sort()

        @Serializable
        data class Length(override val ascending: Boolean) : Sort()

        @Serializable
        data class Weight(override val ascending: Boolean) : Sort()

        @Serializable
        data class Recommended(override val ascending: Boolean) : Sort()

        @Serializable
        data class Rating(override val ascending: Boolean) : Sort()

        /**
         * The list handler also sorts by distance from this point, nearest first, whatever
         * ascending holds.
         */
        @Serializable
        data class UserLocation(val latLngAlt: LatLngAlt, override val ascending: Boolean = true) : Sort()

        // Closest start first; date in milliseconds
        @Serializable
        data class ClosestStartDate(val date: Long, override val ascending: Boolean = true) : Sort()

        // Events ending within minDays of the date first
        data class EventsByMinDays(val date: Date, val minDays: Int, override val ascending: Boolean = true) : Sort()
    }
}
