/*
 * Builds SQL queries over the item table by collecting selected columns, joins, filter options,
 * sort options and grouping in state inherited from BaseSqlBuilder. Each with* method adds output
 * columns together with the joins they need. Each filter* method registers a condition through
 * filterCreator, addFilterOption or wheres, and each sort* method registers an ordering through
 * sortCreator. Nearly all methods return the builder, so calls chain. Many methods read
 * GuideApplicationDatabaseSettings flags at call time, either to choose between two multimedia
 * schemas or to skip a column, filter or sort entirely. A few filters use event columns without
 * joining event themselves, so an earlier call must add that join.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import java.util.Date
import kotlin.math.abs

import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.treespot_database.GuideApplicationDatabaseSettings
import pl.norririo.framework.treespot_database.MaxClause
import pl.norririo.framework.treespot_database.tables.treespotTable.EnumParamColumns
import pl.norririo.framework.treespot_database.tables.treespotTable.IntParamColumns
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemCategoryTable
import pl.norririo.framework.treespot_database.tables.treespotTable.StringParamColumns
import pl.norririo.framework.treespot_database.types.PlannerType
import pl.norririo.library.android_utils_library.toDefaultString
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.LeftOuterJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

/**
 * Fluent builder rooted at the item table. Translated joins and subqueries use the inherited
 * language value, so it must be set before the with*, filter* or sort* methods that read it.
 */
open class ItemSqlBuilder : BaseSqlBuilder() {

    override fun getTableName() = "item"

    /**
     * Used as the item side of every item_has_item_param_* join below, so those joins follow this
     * value.
     */
    override fun idColumn() = "item.id"

    /**
     * Plain columns of item are added as they are, with no join.
     */
    fun withType(): ItemSqlBuilder {
        columns.add("item.type")
        return this
    }

    /**
     * Both coordinates are added together. filterByHasPosition and the distance-from-user column
     * read the same two columns.
     */
    fun withPosition(): ItemSqlBuilder {
        columns.add("item.latitude")
        columns.add("item.longitude")
        return this
    }

    /**
     * Inner join, so an item with no item_translation row in the current language drops out of the
     * result entirely. withName, withTags, filterByName and sortByName add the same join to the
     * same table.
     */
    fun withDesc(): ItemSqlBuilder {
        tables.add("item_translation")
        joins.add(
            InnerJoin(
                "item_translation",
                "item.id",
                "item_translation.item_id",
                Where.SimpleWhere("item_translation.lang = ?", language)
            )
        )
        columns.add("item_translation.description")
        return this
    }

    /**
     * Same inner join on item_translation as withDesc, so asking for the name also limits results
     * to items that have a translation in the current language.
     */
    fun withName(): ItemSqlBuilder {
        columns.add("item_translation.name")
        tables.add("item_translation")
        joins.add(
            InnerJoin(
                "item_translation",
                "item.id",
                "item_translation.item_id",
                Where.SimpleWhere("item_translation.lang = ?", language)
            )
        )

        return this
    }

    fun withCategoryId(): ItemSqlBuilder {
        columns.add("item.category_id")
        return this
    }

    /**
     * Left outer join, unlike withName: an item whose category has no translation in the current
     * language keeps its row and gets a NULL category name.
     */
    fun withCategoryName(): ItemSqlBuilder {
        columns.add(ItemCategoryTable.Translation.NAME)
        tables.add("item_category_translation")
        joins.add(
            LeftOuterJoin(
                "item_category_translation",
                "item.category_id",
                ItemCategoryTable.Translation.ITEM_CATEGORY_ID,
                Where.SimpleWhere(ItemCategoryTable.Translation.LANG + " = ?", language)
            )
        )
        return this
    }

    /**
     * Correlated subquery with LIMIT 1, so each item gets at most one city name and NULL when no
     * translation in the current language exists. No join is added, so this cannot drop or
     * duplicate item rows.
     */
    fun withCity(): ItemSqlBuilder {
        columns.add("(SELECT city_translation.name FROM city_translation WHERE city_translation.city_id = item.city_id AND city_translation.lang = '" + language + "' LIMIT 1) as city_name")
        return this
    }

    /**
     * Same pattern as withCity, keyed on item.post_city_id instead of item.city_id.
     */
    fun withPostCity(): ItemSqlBuilder {
        columns.add("(SELECT city_translation.name FROM city_translation WHERE city_translation.city_id = item.post_city_id AND city_translation.lang = '" + language + "' LIMIT 1) as post_city_name")

        return this
    }

    fun withParentId(): ItemSqlBuilder {
        columns.add("item.parent_id")
        return this
    }

    fun withPostalCode(): ItemSqlBuilder {
        columns.add("item.postal_code")
        return this
    }

    fun withPostCityId(): ItemSqlBuilder {
        columns.add("item.post_city_id")
        return this
    }

    fun withCityId(): ItemSqlBuilder {
        columns.add("item.city_id")
        return this
    }

    fun withAddress(): ItemSqlBuilder {
        columns.add("item.address")
        return this
    }

    fun withWww(): ItemSqlBuilder {
        columns.add("item.www")
        return this
    }

    fun withEmail(): ItemSqlBuilder {
        columns.add("item.email")
        return this
    }

    fun withPhone(): ItemSqlBuilder {
        columns.add("item.phone")
        return this
    }

    fun withRecommended(): ItemSqlBuilder {
        columns.add("item.recommended")
        return this
    }

    fun withDateExpire(): ItemSqlBuilder {
        columns.add("item.date_expire")
        return this
    }

    /**
     * Does nothing when dateAddEnabled is false, so callers must not expect an item.date_add
     * column in that case. sortByDateAdd follows the same flag.
     */
    fun withDateAdd(): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.dateAddEnabled) {
            columns.add("item.date_add")
        }
        return this
    }

    fun withDateModify(): ItemSqlBuilder {
        columns.add("item.date_modify")
        return this
    }

    /**
     * Gated by itemWeightEnabled, the same flag as filterByWeight and sortByWeight.
     */
    fun withWeight(): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.itemWeightEnabled) {
            columns.add("item.weight")
        }
        return this
    }

    /**
     * Each social column is added only when its own flag is on, so anywhere from zero to two
     * columns result. The names are unqualified, unlike the other item columns.
     */
    fun withSocials(): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.itemFacebookEnabled) {
            columns.add("facebook_url")
        }
        if (GuideApplicationDatabaseSettings.itemInstagramEnabled) {
            columns.add("instagram_url")
        }

        return this
    }

    /**
     * Gated by createdByUserIdEnabled, the same flag filterByCreatedUserId checks.
     */
    fun withCreatedByUserId(): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.createdByUserIdEnabled) {
            columns.add("item.created_by_user_id")
        }
        return this
    }

    /**
     * This and the four methods below only fix the MultimediaType. Each produces a count column
     * named by that type's specificColumnName.
     */
    fun withHasPhoto(): ItemSqlBuilder {
        withHasMultimediaType(MultimediaType.IMAGE)
        return this
    }

    fun withHasSound(): ItemSqlBuilder {
        withHasMultimediaType(MultimediaType.SOUND)
        return this
    }

    fun withHasPanorama(): ItemSqlBuilder {
        withHasMultimediaType(MultimediaType.PANORAMA)
        return this
    }

    fun withHasOldPhoto(): ItemSqlBuilder {
        withHasMultimediaType(MultimediaType.OLD_PHOTO)
        return this
    }

    fun withHasYouTube(): ItemSqlBuilder {
        withHasMultimediaType(MultimediaType.YOUTUBE)
        return this
    }

    /**
     * Counts the item's multimedia of one type as a scalar subquery. The result is 0 when there
     * are none, so a nonzero value means the item has that kind. No outer join is added, so item
     * rows are never multiplied.
     */
    fun withHasMultimediaType(multimediaType: MultimediaType): ItemSqlBuilder {
        // When the link table is enabled and not blocked, multimedia is reached through
        // item_has_multimedia. Otherwise multimedia.item_id points at the item directly.
        // filterByMultimediaType, filterByMultimediaRole, withPhotoId and withTripIsAudioguide
        // make the same choice.
        if (GuideApplicationDatabaseSettings.itemHasMultimediaEnabled && !GuideApplicationDatabaseSettings.isItemHasMultimediaBlocked) {
            columns.add(
                "(SELECT COUNT(*) FROM multimedia " +
                        "JOIN item_has_multimedia ON multimedia.id = item_has_multimedia.multimedia_id AND item.id = item_has_multimedia.item_id " +
                        "WHERE item_has_multimedia.item_id = item.id AND multimedia.type = ${multimediaType.value}) as ${multimediaType.specificColumnName}"
            )
        } else {
            columns.add("(SELECT COUNT(*) FROM multimedia WHERE multimedia.item_id = item.id AND multimedia.type = ${multimediaType.value}) as ${multimediaType.specificColumnName}")
        }
        return this
    }

    /**
     * Treats the current item as a trip. It counts SOUND multimedia attached to any object listed
     * in trip_has_object for that trip, so is_audioguide is a count and not 0/1. For example,
     * three stops with one sound each give 3.
     */
    fun withTripIsAudioguide(): ItemSqlBuilder {
        // Link-table variant: multimedia is tied to each trip object through item_has_multimedia.
        if (GuideApplicationDatabaseSettings.itemHasMultimediaEnabled && !GuideApplicationDatabaseSettings.isItemHasMultimediaBlocked) {
            columns.add(
                "(SELECT COUNT(*) FROM trip_has_object, multimedia " +
                        "JOIN item_has_multimedia ON multimedia.id = item_has_multimedia.multimedia_id AND trip_has_object.object_id = item_has_multimedia.item_id " +
                        "WHERE trip_has_object.trip_id = item.id AND multimedia.type = ${MultimediaType.SOUND.value}) as is_audioguide"
            )
        } else {
            // Direct variant: multimedia rows whose item_id is the trip object.
            columns.add(
                "(SELECT COUNT(*) FROM trip_has_object JOIN multimedia ON multimedia.item_id = trip_has_object.object_id " +
                        "WHERE trip_has_object.trip_id = item.id AND multimedia.type = ${MultimediaType.SOUND.value}) as is_audioguide"
            )
        }
        return this
    }

    /**
     * Picks the id of a single IMAGE multimedia row, or NULL when the item has none. The
     * link-table variant takes the lowest item_has_multimedia.sequence, and the direct variant
     * takes the lowest multimedia.ordinary.
     */
    fun withPhotoId(): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.itemHasMultimediaEnabled && !GuideApplicationDatabaseSettings.isItemHasMultimediaBlocked) {
            columns.add(
                "(SELECT multimedia.id FROM multimedia " +
                        "INNER JOIN item_has_multimedia ON multimedia.id = item_has_multimedia.multimedia_id AND item.id = item_has_multimedia.item_id " +
                        "WHERE item_has_multimedia.item_id = item.id " +
                        "AND multimedia.type = ${MultimediaType.IMAGE.value} " +
                        "ORDER BY item_has_multimedia.sequence LIMIT 1) as photo_id"
            )
        } else {
            columns.add(
                "(SELECT multimedia.id FROM multimedia WHERE multimedia.item_id = item.id " +
                        "AND multimedia.type = ${MultimediaType.IMAGE.value} ORDER BY multimedia.ordinary LIMIT 1) as photo_id"
            )
        }
        return this
    }

    /**
     * Inner join on event, so only items with an event row remain. withDateEnd and sortByDateStart
     * add the same join.
     */
    fun withDateStart(): ItemSqlBuilder {
        joins.add(InnerJoin("event", "item.id", "event.item_id"))
        columns.add("event.date_start")
        return this
    }

    fun withDateEnd(): ItemSqlBuilder {
        joins.add(InnerJoin("event", "item.id", "event.item_id"))
        columns.add("event.date_end")
        return this
    }

    /**
     * This and the trip methods below inner join trip on trip.item_id, so items that are not trips
     * are dropped once any of them is called.
     */
    fun withDuration(): ItemSqlBuilder {
        joins.add(InnerJoin("trip", "item.id", "trip.item_id"))
        columns.add("trip.duration")
        return this
    }

    /**
     * When reversedDurationEnabled is false, neither the join nor the column is added, so this
     * call alone does not restrict results to trips.
     */
    fun withReversedDuration(): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.reversedDurationEnabled) {
            joins.add(InnerJoin("trip", "item.id", "trip.item_id"))
            columns.add("trip.duration_rev")
        }
        return this
    }

    fun withDifficulty(): ItemSqlBuilder {
        joins.add(InnerJoin("trip", "item.id", "trip.item_id"))
        columns.add("trip.difficulty")
        return this
    }

    fun withDistance(): ItemSqlBuilder {
        joins.add(InnerJoin("trip", "item.id", "trip.item_id"))
        columns.add("trip.distance")
        return this
    }

    /**
     * Selects a translated enum parameter value for each item without dropping items that lack it.
     * The alias becomes part of both table aliases, so each call on one builder needs a distinct
     * alias.
     */
    fun withEnumParam(paramId: Int, alias: String): ItemSqlBuilder {
        // For example, alias "color" gives the table aliases item_has_item_param_int_color and
        // item_param_enum_translation_color.
        val itemHasParamTableName = "item_has_item_param_int_$alias"
        val itemParamEnumTranslationTableName = "item_param_enum_translation_$alias"
        // First left join: the item's int parameter row for paramId. The paramId condition sits in
        // the join, so items without that parameter keep their row with NULLs.
        joins.add(
            LeftOuterJoin(
                "item_has_item_param_int as $itemHasParamTableName",
                idColumn(),
                "$itemHasParamTableName.${removeTableName("item_has_item_param_int.item_id")}",
                Where.SimpleWhere(
                    "$itemHasParamTableName.${removeTableName("item_has_item_param_int.item_param_id")} = ?",
                    paramId
                )
            )
        )
        // Second left join: the stored int value is matched against
        // item_param_enum_translation.item_param_enum_id in the current language. A missing
        // translation gives NULL, and the item row is still kept.
        joins.add(
            LeftOuterJoin(
                "item_param_enum_translation as $itemParamEnumTranslationTableName",
                "$itemParamEnumTranslationTableName.${removeTableName("item_param_enum_translation.item_param_enum_id")}",
                "$itemHasParamTableName.${removeTableName("item_has_item_param_int.value")}",
                Where.SimpleWhere(
                    "$itemParamEnumTranslationTableName.${removeTableName("item_param_enum_translation.lang")} = ?",
                    language
                )
            )
        )
        // Both column expressions come from EnumParamColumns built with the same alias, so they
        // must match the table aliases formed above.
        columns.add(getEnumParamColumnValue(alias))
        columns.add(getEnumParamColumn(alias))

        return this
    }

    /**
     * Selects one string parameter per item under the given alias, using a left join so items
     * without it are kept.
     */
    fun withStringParam(paramId: Int, alias: String): ItemSqlBuilder {
        val itemHasParamTableName = "item_has_item_param_string_$alias"
        // Accepts a value in the current language or one with NULL lang. If an item has both kinds
        // of row for the parameter, the join yields one item row for each.
        val whereLang =
            FilterOption.EQ("$itemHasParamTableName.${removeTableName("item_has_item_param_string.lang")}", language)
                .addOr(FilterOption.ISNULL("$itemHasParamTableName.${removeTableName("item_has_item_param_string.lang")}"))
        // The join condition is param_id = paramId AND (lang = language OR lang IS NULL). The AND
        // is applied around the grouped OR built above.
        val wherePart: Where =
            FilterOption.EQ("$itemHasParamTableName.${removeTableName("item_has_item_param_string.item_param_id")}", paramId)
                .addAnd(whereLang).toWhere()

        joins.add(
            LeftOuterJoin(
                "item_has_item_param_string as $itemHasParamTableName",
                idColumn(),
                "$itemHasParamTableName.${removeTableName("item_has_item_param_string.item_id")}",
                wherePart
            )
        )

        // Unlike withIntParam and withEnumParam, the column text is built here rather than taken
        // from the companion helpers. The value is exposed directly under the alias.
        columns.add("$itemHasParamTableName.${removeTableName("item_has_item_param_string.value")} as $alias")
        return this
    }

    /**
     * Same left join pattern as withStringParam but with no language condition. The column
     * expression comes from IntParamColumns for the alias.
     */
    fun withIntParam(paramId: Int, alias: String): ItemSqlBuilder {
        val itemHasParamTableName = "item_has_item_param_int_$alias"
        val wherePart: Where =
            FilterOption.EQ("$itemHasParamTableName.${removeTableName("item_has_item_param_int.item_param_id")}", paramId).toWhere()

        joins.add(
            LeftOuterJoin(
                "item_has_item_param_int as $itemHasParamTableName",
                idColumn(),
                "$itemHasParamTableName.${removeTableName("item_has_item_param_int.item_id")}",
                wherePart
            )
        )

        columns.add(getIntParamColumn(alias))
        return this
    }

    /**
     * Scalar count of planner rows of type REGULAR_TREESPOT for the item. 0 means the item is not
     * in the planner, and no rows are added or removed.
     */
    fun withIsInPlanner(): ItemSqlBuilder {
        columns.add("(SELECT COUNT(*) FROM planner WHERE planner.id = item.id AND planner.type = \"${PlannerType.REGULAR_TREESPOT.text}\") as is_in_planner")
        return this
    }

    // Squared coordinate difference, only meant for ordering by proximity
    private fun withDistanceFromUser(userLocation: LatLng): ItemSqlBuilder {
        // A negative coordinate is written as "+abs(value)" so the SQL text never holds two minus
        // signs in a row, which SQL would read as a comment start. For example, longitude -3.5
        // gives "item.longitude+3.5".
        val distanceStringLng =
            if (userLocation.longitude >= 0) "item.longitude-${userLocation.longitude}" else "item.longitude+${abs(
                userLocation.longitude
            )}"
        val distanceStringLat =
            if (userLocation.latitude >= 0) "item.latitude-${userLocation.latitude}" else "item.latitude+${abs(
                userLocation.latitude
            )}"
        // Worked example: user at (50.0, -3.5) and item at (51.0, -2.5) gives (-2.5+3.5)² +
        // (51.0-50.0)² = 1 + 1 = 2. The value is in squared degrees with no square root, which
        // keeps the same order as the plain distance.
        columns.add("(SELECT (($distanceStringLng)*($distanceStringLng)) + (($distanceStringLat)*($distanceStringLat))) as distance_from_user")
        return this
    }

    override fun filterById(func: (String) -> FilterOption): ItemSqlBuilder {
        filterCreator.addToFilter(idColumn(), func)
        return this
    }

    /**
     * Parent-id filter on the item table itself, needing no join.
     */
    fun filterByParentId(func: (String) -> FilterOption): ItemSqlBuilder {
        filterCreator.addToFilter("item.parent_id", func)
        return this
    }

    /**
     * Adds the item_translation join along with the filter, so the filtered column exists even
     * when withName is not called.
     */
    fun filterByName(func: (String) -> FilterOption): ItemSqlBuilder {
        filterCreator.addToFilter("item_translation.name", func)
        tables.add("item_translation")
        joins.add(
            InnerJoin(
                "item_translation",
                "item.id",
                "item_translation.item_id",
                Where.SimpleWhere("item_translation.lang = ?", language)
            )
        )
        return this
    }

    fun filterByType(func: (String) -> FilterOption): ItemSqlBuilder {
        filterCreator.addToFilter("item.type", func)
        return this
    }

    /**
     * Returns events (item.id = event.item_id) whose event.object_id passes the filter, that is,
     * events held at a given object.
     */
    fun filterEventsByObjectId(func: (String) -> FilterOption): ItemSqlBuilder {
        joins.add(
            InnerJoin(
                "event",
                "item.id",
                "event.item_id"
            )
        )
        filterCreator.addToFilter("event.object_id", func)
        return this
    }

    /**
     * The reverse of filterEventsByObjectId: joins on event.object_id = item.id and filters
     * event.item_id, so the result is the objects that host the given event.
     */
    fun filterByEventId(func: (String) -> FilterOption): ItemSqlBuilder {
        joins.add(
            InnerJoin(
                "event",
                "item.id",
                "event.object_id"
            )
        )
        filterCreator.addToFilter("event.item_id", func)
        return this
    }

    /**
     * Left outer join, so items with no segment row carry NULL in route_segment_id. Whether they
     * survive depends on the supplied filter.
     */
    fun filterBySegmentId(func: (String) -> FilterOption): ItemSqlBuilder {
        joins.add(
            LeftOuterJoin(
                "trip_has_route_segment",
                "item.id",
                "trip_has_route_segment.trip_id"
            )
        )
        filterCreator.addToFilter("trip_has_route_segment.route_segment_id", func)
        return this
    }

    /**
     * Returns objects (item.id = trip_has_object.object_id) that belong to the trip chosen by the
     * filter. filterTripsByObjectId goes the other way.
     */
    fun filterByTripId(func: (String) -> FilterOption): ItemSqlBuilder {
        joins.add(
            InnerJoin(
                "trip_has_object",
                "item.id",
                "trip_has_object.object_id"
            )
        )
        filterCreator.addToFilter("trip_has_object.trip_id", func)
        return this
    }

    /**
     * This and the next two add the trip join themselves, so they also limit results to items that
     * have a trip row.
     */
    fun filterByTripDuration(func: (String) -> FilterOption): ItemSqlBuilder {
        joins.add(
            InnerJoin(
                "trip",
                "item.id",
                "trip.item_id"
            )
        )
        filterCreator.addToFilter("trip.duration", func)
        return this
    }

    fun filterByTripDistance(func: (String) -> FilterOption): ItemSqlBuilder {
        joins.add(
            InnerJoin(
                "trip",
                "item.id",
                "trip.item_id"
            )
        )
        filterCreator.addToFilter("trip.distance", func)
        return this
    }

    fun filterByTripDifficulty(func: (String) -> FilterOption): ItemSqlBuilder {
        joins.add(
            InnerJoin(
                "trip",
                "item.id",
                "trip.item_id"
            )
        )
        filterCreator.addToFilter("trip.difficulty", func)
        return this
    }

    /**
     * Excludes items whose latitude or longitude is exactly 0, treating 0 as "no position". It
     * returns nothing, so it cannot sit inside a call chain.
     */
    fun filterByHasPosition() {
        addFilterOption(FilterOption.NEQ("item.latitude", 0))
        addFilterOption(FilterOption.NEQ("item.longitude", 0))
    }

    /**
     * The filterFun receives the aliased value column, for example
     * "item_has_item_param_int_int_5.value" for paramId 5 with the default alias. The condition
     * goes into the main WHERE, so items without the parameter have a NULL value there.
     */
    fun filterByIntParam(
        paramId: Int,
        alias: String = "int_$paramId",
        filterFun: (String) -> FilterOption
    ): ItemSqlBuilder {
        // The alias forms the table alias, so two parameter filters of the same table on one
        // builder need different aliases.
        val itemHasParamTableName = "item_has_item_param_int_$alias"
        joins.add(
            LeftOuterJoin(
                "item_has_item_param_int as $itemHasParamTableName",
                idColumn(),
                "$itemHasParamTableName.${removeTableName("item_has_item_param_int.item_id")}",
                Where.SimpleWhere(
                    "$itemHasParamTableName.${removeTableName("item_has_item_param_int.item_param_id")} = ?",
                    paramId
                )
            )
        )

        addFilterOption(filterFun("$itemHasParamTableName.value"))

        return this
    }

    /**
     * Same scheme as filterByIntParam against item_has_item_param_string. No language condition is
     * added, unlike withStringParam.
     */
    fun filterByStringParam(
        paramId: Int,
        alias: String = "string_$paramId",
        filterFun: (String) -> FilterOption
    ): ItemSqlBuilder {
        val itemHasParamTableName = "item_has_item_param_string_$alias"
        joins.add(
            LeftOuterJoin(
                "item_has_item_param_string as $itemHasParamTableName",
                idColumn(),
                "$itemHasParamTableName.${removeTableName("item_has_item_param_string.item_id")}",
                Where.SimpleWhere(
                    "$itemHasParamTableName.${removeTableName("item_has_item_param_string.item_param_id")} = ?",
                    paramId
                )
            )
        )

        addFilterOption(filterFun("$itemHasParamTableName.value"))

        return this
    }

    /**
     * Filters on the stored int enum id in item_has_item_param_int, not on its translated text.
     */
    fun filterByEnumParam(
        paramId: Int,
        alias: String = "enum_$paramId",
        filterFun: (String) -> FilterOption
    ): ItemSqlBuilder {
        val itemHasParamTableName = "item_has_item_param_int_$alias"
        joins.add(
            LeftOuterJoin(
                "item_has_item_param_int as $itemHasParamTableName",
                idColumn(),
                "$itemHasParamTableName.${removeTableName("item_has_item_param_int.item_id")}",
                Where.SimpleWhere(
                    "$itemHasParamTableName.${removeTableName("item_has_item_param_int.item_param_id")} = ?",
                    paramId
                )
            )
        )

        addFilterOption(filterFun("$itemHasParamTableName.value"))

        return this
    }

    /**
     * Joins item_has_item_param_float. The filter function decides which range test applies to the
     * aliased value column.
     */
    fun filterByFloatRangeParam(
        paramId: Int,
        alias: String = "enum_$paramId",
        filterFun: (String) -> FilterOption
    ): ItemSqlBuilder {
        val itemHasParamTableName = "item_has_item_param_float_$alias"
        joins.add(
            LeftOuterJoin(
                "item_has_item_param_float as $itemHasParamTableName",
                idColumn(),
                "$itemHasParamTableName.${removeTableName("item_has_item_param_float.item_id")}",
                Where.SimpleWhere(
                    "$itemHasParamTableName.${removeTableName("item_has_item_param_float.item_param_id")} = ?",
                    paramId
                )
            )
        )

        addFilterOption(filterFun("$itemHasParamTableName.value"))

        return this
    }

    /**
     * Identical join to filterByIntParam, including the same default alias pattern. The range test
     * comes entirely from filterFun.
     */
    fun filterByIntRangeParam(
        paramId: Int,
        alias: String = "int_$paramId",
        filterFun: (String) -> FilterOption
    ): ItemSqlBuilder {
        val itemHasParamTableName = "item_has_item_param_int_$alias"
        joins.add(
            LeftOuterJoin(
                "item_has_item_param_int as $itemHasParamTableName",
                idColumn(),
                "$itemHasParamTableName.${removeTableName("item_has_item_param_int.item_id")}",
                Where.SimpleWhere(
                    "$itemHasParamTableName.${removeTableName("item_has_item_param_int.item_param_id")} = ?",
                    paramId
                )
            )
        )

        addFilterOption(filterFun("$itemHasParamTableName.value"))

        return this
    }

    fun filterByRecommended(func: (String) -> FilterOption): ItemSqlBuilder {
        filterCreator.addToFilter("item.recommended", func)
        return this
    }

    /**
     * Only active when publicAppEnabled is true. The inner join on item_category then also drops
     * items whose category_id has no item_category row.
     */
    fun filterByPublicCategory(func: (String) -> FilterOption): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.publicAppEnabled) {
            joins.add(
                InnerJoin(
                    "item_category",
                    "item.category_id",
                    "item_category.id"
                )
            )
            filterCreator.addToFilter("item_category.public_app", func)
        }
        return this
    }

    fun filterByWeight(func: (String) -> FilterOption): ItemSqlBuilder {
        // A no-op when item weights are disabled, so the filter is silently skipped rather than
        // failing.
        if (GuideApplicationDatabaseSettings.itemWeightEnabled) {
            filterCreator.addToFilter("item.weight", func)
        }
        return this
    }

    /**
     * A no-op unless createdByUserIdEnabled is set, matching withCreatedByUserId.
     */
    fun filterByCreatedUserId(func: (String) -> FilterOption): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.createdByUserIdEnabled) {
            filterCreator.addToFilter("item.created_by_user_id", func)
        }
        return this
    }

    fun filterByMainCategoryId(func: (String) -> FilterOption): ItemSqlBuilder {
        filterCreator.addToFilter("item.category_id", func)
        return this
    }

    /**
     * Matches an item by its main category or by any extra category in item_has_category.
     */
    fun filterByAnyCategoryId(func: (String) -> FilterOption): ItemSqlBuilder {
        // func is called twice to build an OR. For example, a func giving EQ(column, 7) produces
        // item.category_id = 7 OR item_has_category.category_id = 7.
        val filterOption =
            func("item.category_id").addOr(func("item_has_category.category_id"))
        filterCreator.addToFilter(filterOption)
        // Left outer join so items with no extra categories can still match on their main
        // category. An item with several extra categories can appear once per matching row, which
        // groupById collapses.
        joins.add(
            LeftOuterJoin(
                "item_has_category",
                "item.id",
                "item_has_category.item_id"
            )
        )
        return this
    }

    /**
     * Returns trips (item.id = trip_has_object.trip_id) that contain the object chosen by the
     * filter.
     */
    fun filterTripsByObjectId(func: (String) -> FilterOption): ItemSqlBuilder {
        joins.add(
            InnerJoin(
                "trip_has_object",
                "item.id",
                "trip_has_object.trip_id"
            )
        )
        filterCreator.addToFilter("trip_has_object.object_id", func)
        return this
    }

    /**
     * Inner joins multimedia through the schema chosen by the settings flags, so only items with
     * at least one multimedia row remain. An item with several matching rows appears once per row.
     */
    fun filterByMultimediaType(func: (String) -> FilterOption): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.itemHasMultimediaEnabled && !GuideApplicationDatabaseSettings.isItemHasMultimediaBlocked) {
            joins.add(
                InnerJoin(
                    "item_has_multimedia",
                    "item.id",
                    "item_has_multimedia.item_id"
                )
            )
            joins.add(
                InnerJoin(
                    "multimedia",
                    "item_has_multimedia.multimedia_id",
                    "multimedia.id"
                )
            )
        } else {
            joins.add(
                InnerJoin(
                    "multimedia",
                    "item.id",
                    "multimedia.item_id"
                )
            )
        }
        // The filter targets multimedia.type after either join path, since both paths expose the
        // same multimedia table.
        filterCreator.addToFilter("multimedia.type", func)
        return this
    }

    /**
     * Same join choice as filterByMultimediaType, but the condition goes on multimedia.role.
     */
    fun filterByMultimediaRole(func: (String) -> FilterOption): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.itemHasMultimediaEnabled && !GuideApplicationDatabaseSettings.isItemHasMultimediaBlocked) {
            joins.add(
                InnerJoin(
                    "item_has_multimedia",
                    "item.id",
                    "item_has_multimedia.item_id"
                )
            )
            joins.add(
                InnerJoin(
                    "multimedia",
                    "item_has_multimedia.multimedia_id",
                    "multimedia.id"
                )
            )
        } else {
            joins.add(
                InnerJoin(
                    "multimedia",
                    "item.id",
                    "multimedia.item_id"
                )
            )
        }

        filterCreator.addToFilter("multimedia.role", func)
        return this
    }

    // Items linked to the given item in either direction of item_has_item
    fun filterByItemInItem(itemId: Int): ItemSqlBuilder {
        // The two column names are passed through removeTableName before being placed in the
        // subquery over item_has_item.
        val item1 = removeTableName("item_has_item.item_1")
        val item2 = removeTableName("item_has_item.item_2")
        // The UNION takes item_2 where item_1 matches and item_1 where item_2 matches. A link
        // stored in either column order therefore counts, and UNION removes duplicates.
        val subQuery =
            "(SELECT $item2 FROM item_has_item WHERE $item1 = ? UNION SELECT $item1 FROM item_has_item WHERE $item2 = ?)"
        // itemId is bound twice, once for each placeholder in the subquery.
        wheres.add(
            Where.SimpleWhere(
                "item.id IN $subQuery",
                itemId,
                itemId
            )
        )
        return this
    }

    /**
     * No event join is added here. This filter, filterByStartDate and filterByDates need an
     * earlier call such as withEventAttributes or sortByDateStart that joins event.
     */
    fun filterByEndDate(func: (String) -> FilterOption): ItemSqlBuilder {
        filterCreator.addToFilter("event.date_end", func)
        return this
    }

    fun filterByStartDate(func: (String) -> FilterOption): ItemSqlBuilder {
        filterCreator.addToFilter("event.date_start", func)
        return this
    }

    /**
     * Overlap test: an event is kept unless it starts after dateTo or ends before dateFrom. For
     * example, an event on days 5–10 against a range of days 1–4 is dropped because 5 > 4.
     */
    fun filterByDates(dateFrom: Date, dateTo: Date): ItemSqlBuilder {
        // Dates are bound as text from toDefaultString, so the comparison works on that text form.
        // The parameter order is dateTo first, then dateFrom, to match the placeholders.
        wheres.add(
            Where.SimpleWhere(
                "NOT (event.date_start > ? OR event.date_end < ?)",
                dateTo.toDefaultString(),
                dateFrom.toDefaultString()
            )
        )
        return this
    }

    /**
     * This and the next two filter on one part of a date column that the caller names. The
     * column's table must already be joined.
     */
    fun filterByMonth(func: (String) -> FilterOption, column: String): ItemSqlBuilder {
        filterCreator.addToFilterMonth(column, func)
        return this
    }

    fun filterByDay(func: (String) -> FilterOption, column: String): ItemSqlBuilder {
        filterCreator.addToFilterDay(column, func)
        return this
    }

    fun filterByYear(func: (String) -> FilterOption, column: String): ItemSqlBuilder {
        filterCreator.addToFilterYear(column, func)
        return this
    }

    /**
     * The inner join keeps only items that have a REGULAR_TREESPOT planner row, unlike
     * withIsInPlanner, which just counts them.
     */
    fun filterByPlanner(): ItemSqlBuilder {
        joins.add(
            InnerJoin(
                "planner",
                "item.id",
                "planner.id",
                FilterOption.EQ("planner.type", PlannerType.REGULAR_TREESPOT).toWhere()
            )
        )
        return this
    }

    fun sortByRecommended(func: (String) -> SortOption): ItemSqlBuilder {
        sortCreator.addToSorter(func("item.recommended"))
        return this
    }

    /**
     * Sorts nearest first or farthest first, as the returned SortOption decides, using the squared
     * distance column.
     */
    fun sortByDistanceFromUser(
        userLocation: LatLng,
        func: (String) -> SortOption
    ): ItemSqlBuilder {
        // Must run before the sort is added: the distance_from_user alias only exists once this
        // column has been added.
        withDistanceFromUser(userLocation)
        sortCreator.addToSorter(func("distance_from_user"))
        return this
    }

    /**
     * Joins event and selects date_start as well as sorting on it, so items without an event row
     * are dropped.
     */
    fun sortByDateStart(func: (String) -> SortOption): ItemSqlBuilder {
        joins.add(InnerJoin("event", "item.id", "event.item_id"))
        columns.add("event.date_start")
        sortCreator.addToSorter(func("event.date_start"))
        return this
    }

    /**
     * Skipped entirely when dateAddEnabled is false, so the order then comes only from other
     * sorters.
     */
    fun sortByDateAdd(func: (String) -> SortOption): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.dateAddEnabled) {
            sortCreator.addToSorter(func("item.date_add"))
        }
        return this
    }

    fun sortByDateModify(func: (String) -> SortOption): ItemSqlBuilder {
        sortCreator.addToSorter(func("item.date_modify"))
        return this
    }

    /**
     * Adds the same item_translation inner join as withName, so sorting by name also drops items
     * without a translation in the current language.
     */
    fun sortByName(func: (String) -> SortOption): ItemSqlBuilder {
        tables.add("item_translation")
        joins.add(
            InnerJoin(
                "item_translation",
                "item.id",
                "item_translation.item_id",
                Where.SimpleWhere("item_translation.lang = ?", language)
            )
        )
        sortCreator.addToSorter(func("item_translation.name"))
        return this
    }

    /**
     * Orders a trip's objects by trip_has_object.distance and also selects that column. An object
     * listed in several trips yields one row per trip unless filterByTripId narrows the rows.
     */
    fun sortByDistanceFromTripBeginning(func: (String) -> SortOption): ItemSqlBuilder {
        joins.add(
            InnerJoin(
                "trip_has_object",
                "item.id",
                "trip_has_object.object_id"
            )
        )
        // Selecting the distance lets callers read each object's position along the trip;
        // sortTripPlacesByDistance sorts the same way without adding the column.
        columns.add("trip_has_object.distance")
        sortCreator.addToSorter(func("trip_has_object.distance"))
        return this
    }

    /**
     * Like filterByTripDistance, this adds its own trip join and so limits results to trips.
     */
    fun sortByTripDistance(func: (String) -> SortOption): ItemSqlBuilder {
        joins.add(
            InnerJoin(
                "trip",
                "item.id",
                "trip.item_id"
            )
        )
        sortCreator.addToSorter(func("trip.distance"))
        return this
    }

    fun sortByTripDuration(func: (String) -> SortOption): ItemSqlBuilder {
        joins.add(
            InnerJoin(
                "trip",
                "item.id",
                "trip.item_id"
            )
        )
        sortCreator.addToSorter(func("trip.duration"))
        return this
    }

    /**
     * Sorts by the raw category id, with no join needed.
     */
    fun sortByCategoryId(func: (String) -> SortOption): ItemSqlBuilder {
        sortCreator.addToSorter(func("item.category_id"))
        return this
    }

    /**
     * Orders items by their category's sequence. The inner join drops items whose category_id
     * matches no item_category row.
     */
    fun sortBySequence(func: (String) -> SortOption): ItemSqlBuilder {
        joins.add(
            InnerJoin(
                "item_category",
                "item.category_id",
                "item_category.id"
            )
        )
        sortCreator.addToSorter(func("item_category.sequence"))
        return this
    }

    /**
     * Ignored when item weights are disabled, consistent with withWeight and filterByWeight.
     */
    fun sortByWeight(func: (String) -> SortOption): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.itemWeightEnabled) {
            sortCreator.addToSorter(func("item.weight"))
        }
        return this
    }

    fun sortTripPlacesByDistance(func: (String) -> SortOption): ItemSqlBuilder {
        joins.add(
            InnerJoin(
                "trip_has_object",
                "item.id",
                "trip_has_object.object_id"
            )
        )
        sortCreator.addToSorter(func("trip_has_object.distance"))
        return this
    }

    /**
     * Collapses the duplicate item rows that one-to-many joins such as filterByAnyCategoryId or
     * filterByMultimediaType can produce.
     */
    fun groupById(): ItemSqlBuilder {
        groupCreator.addToGroup("item.id")
        return this
    }

    /**
     * Adds the trip join and whatever column MaxClause produces. This method and
     * withMaxTripDuration have identical bodies, so only maxClause sets what is computed.
     */
    fun withMaxTripDistance(
        maxClause: MaxClause
    ): ItemSqlBuilder {
        this.joins.add(
            InnerJoin(
                "trip",
                "item.id",
                "trip.item_id"
            )
        )

        // The column text is taken as is from getMaxClause, so it must reference tables already
        // joined, such as trip.
        this.columns.add(maxClause.getMaxClause())
        return this
    }

    fun withMaxTripDuration(
        maxClause: MaxClause
    ): ItemSqlBuilder {
        this.joins.add(
            InnerJoin(
                "trip",
                "item.id",
                "trip.item_id"
            )
        )

        this.columns.add(maxClause.getMaxClause())
        return this
    }

    /**
     * This override and the two below only narrow the return type to ItemSqlBuilder so chains can
     * continue with item-specific methods.
     */
    override fun clearFilters(): ItemSqlBuilder {
        super.clearFilters()
        return this
    }

    override fun withLimitAndOffset(
        limit: Int,
        offset: Int
    ): ItemSqlBuilder {
        super.withLimitAndOffset(limit, offset)
        return this
    }

    /**
     * Preset for list rows. Because it calls withName, it also inherits that method's inner join
     * on item_translation and drops untranslated items.
     */
    fun withSimple(): ItemSqlBuilder {
        withName()
        withAddress()
        withHasPhoto()
        withCategoryId()
        withPosition()
        withPhotoId()
        return this
    }

    /**
     * Preset for trips. All four calls inner join trip, and withReversedDuration adds its column
     * only when enabled.
     */
    fun withTripAttributes(): ItemSqlBuilder {
        withDuration()
        withReversedDuration()
        withDistance()
        withDifficulty()
        return this
    }

    /**
     * Preset that joins event, which the date filters (filterByStartDate, filterByEndDate,
     * filterByDates) rely on.
     */
    fun withEventAttributes(): ItemSqlBuilder {
        withDateEnd()
        withDateStart()
        return this
    }

    override fun addFilterOption(filterOption: FilterOption): ItemSqlBuilder {
        super.addFilterOption(filterOption)
        return this
    }

    /**
     * Uses the same item_translation inner join as withName, with the same effect on untranslated
     * items.
     */
    fun withTags(): ItemSqlBuilder {
        columns.add("item_translation.tags")
        tables.add("item_translation")
        joins.add(
            InnerJoin(
                "item_translation",
                "item.id",
                "item_translation.item_id",
                Where.SimpleWhere("item_translation.lang = ?", language)
            )
        )
        return this
    }

    /**
     * Full detail preset. It combines the translation inner join from withName and withDesc with
     * every settings-gated column, so the exact column set depends on the flags at call time.
     */
    fun withAllForItem(): ItemSqlBuilder {
        withCategoryId()
        withName()
        withDesc()
        withWww()
        withParentId()
        withPostalCode()
        withAddress()
        withCity()
        withPostCity()
        withCityId()
        withDateAdd()
        withDateExpire()
        withDateModify()
        withEmail()
        withHasPhoto()
        withHasSound()
        withPhotoId()
        withPosition()
        withPostCityId()
        withRecommended()
        withPhone()
        withWeight()
        withSocials()
        withType()
        withCreatedByUserId()
        withTripIsAudioguide()
        return this
    }

    /**
     * Helpers that turn a parameter alias into column text, through the same *ParamColumns classes
     * that the with*Param methods use, so callers can read those columns back.
     */
    companion object {

        fun getIntParamColumn(alias: String) =
            IntParamColumns(alias).column

        fun getStringParamColumn(alias: String) =
            StringParamColumns(alias).column

        fun getEnumParamColumn(alias: String) =
            EnumParamColumns(alias).column

        /**
         * The enum value column for an alias; withEnumParam adds it next to getEnumParamColumn.
         */
        fun getEnumParamColumnValue(alias: String) =
            EnumParamColumns(alias).columnValue
    }

}
