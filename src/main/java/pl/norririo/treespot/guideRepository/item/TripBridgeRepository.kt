/*
 * Loads trips through GuideItemLoader and turns the distance, duration and difficulty columns into
 * typed values. getTrip and getTripsRelatedTo both start from tripSql and pass through getTrips
 * with no interferer. getDataDescription runs its own aggregate query for the largest trip
 * distance and duration on the IO dispatcher, and opens a new SimpleDatabaseLoader for it instead
 * of using the injected loader.
 */
package pl.norririo.treespot.guideRepository.item

import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.withContext
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.treespot_database.MaxClause
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.TripDataDescription
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

// Trips of the guide database; trip.distance is in metres and trip.duration in minutes.
class TripBridgeRepository internal constructor(
    private val loader: GuideItemLoader = GuideItemLoader()
) : TripRepository {

    /**
     * Base query with the simple item columns plus the trip attribute columns that getTrips reads.
     */
    private fun tripSql() = ItemSqlBuilder().withSimple().withTripAttributes()

    override suspend fun getTrips(sql: RawSql, requestInterferer: ((PrimitivesModifier) -> Unit)?): List<Trip> =
        loader.load(sql, requestInterferer) {
            // A null distance becomes 0 metres, and duration is read as whole minutes. For
            // example, distance 1250.5 with duration 90 gives 1250.5 m and 90 minutes. difficulty
            // is mapped from its integer value through TripDifficulty.fromValue.
            Trip(
                id = id,
                position = position,
                name = name,
                categoryId = categoryId,
                thumbPhotoId = photoId,
                distance = (reader.getNullableDouble("distance") ?: 0.0).meters,
                duration = reader.getInt("duration").minutes,
                difficulty = TripDifficulty.fromValue(reader.getInt("difficulty")),
                customAttributes = attributes
            )
        }

    /**
     * Selects trips linked to another item through filterTripsByObjectId; the result is an empty
     * list when no trip matches.
     */
    override suspend fun getTripsRelatedTo(itemId: ItemId): List<Trip> =
        getTrips(tripSql().filterTripsByObjectId { FilterOption.EQ(it, itemId) }.buildSql(), null)

    /**
     * first() throws NoSuchElementException when no trip has the id.
     */
    override suspend fun getTrip(id: ItemId): Trip =
        getTrips(tripSql().filterById { FilterOption.EQ(it, id) }.buildSql(), null).first()

    override suspend fun getDataDescription(): TripDataDescription = withContext(DispatcherProvider.IO) {
        // Builds a single row holding the maximum of trip.distance as max_distance and of
        // trip.duration as max_duration.
        val sql = ItemSqlBuilder()
            .withMaxTripDistance(MaxClause("trip.distance", "max_distance"))
            .withMaxTripDuration(MaxClause("trip.duration", "max_duration"))
            .withLimitAndOffset(1)
            .buildSql()
        // !! throws NullPointerException when the loader returns no cursor; use closes the cursor
        // after reading.
        SimpleDatabaseLoader(TreespotDatabaseManager).simpleLoad(sql)!!.use { cursor ->
            val reader = CursorPrimitivesReader(cursor)
            // Moves to the single aggregate row before any column is read.
            cursor.moveToFirst()
            // A null max_distance, for example when there are no trips, gives 0 metres.
            TripDataDescription(
                maxDistance = (reader.getNullableDouble("max_distance") ?: 0.0).meters,
                maxDuration = reader.getInt("max_duration").minutes
            )
        }
    }
}
