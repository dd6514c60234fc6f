/*
 * Reads the links between route segments and trips once, on the first call that needs them, and
 * keeps the resulting StyledRouteMap for every later call. A mutex makes concurrent first callers
 * wait for a single read instead of each running the query.
 */
package pl.norririo.framework.guide.router

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.framework.core_treespot_framework.router.base.StyledRouteMap
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteSegmentSqlBuilder
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

// The router on the guide database: the trips' segments come from trip_has_route_segment, read once.
class ControlledRouterImpl(
    private val loader: SimpleLoader = SimpleDatabaseLoader(TreespotDatabaseManager),
    private val colors: List<Int> = TRIP_COLORS
) : ControlledRouter {

    private val lock = Mutex()

    private var styledMap: StyledRouteMap? = null

    /**
     * False until the first read has finished.
     */
    override val isAlive: Boolean get() = styledMap != null

    override suspend fun start() {
        getStyledMap()
    }

    override suspend fun getStyledMap(): StyledRouteMap = lock.withLock {
        styledMap ?: withContext(DispatcherProvider.IO) { read() }.also { styledMap = it }
    }

    private fun read(): StyledRouteMap {
        // A null cursor gives no rows and an empty map.
        val rows = loader.simpleLoad(RouteSegmentSqlBuilder().buildSql())?.use { cursor ->
            CursorPrimitivesReader(cursor).readToList { it.getInt("route_segment_id") to it.getInt("trip_id") }
        }.orEmpty()
        // Rows (7, 1), (7, 2), (7, 1), (9, 2) give {7: [1, 2], 9: [2]}.
        return StyledRouteMap(
            rows.groupBy({ it.first }, { it.second }).mapValues { (_, trips) -> trips.distinct() },
            colors
        )
    }

    companion object {
        /**
         * The literals exceed Int.MAX_VALUE, so they are Long; toInt keeps their 32 bits as colour
         * ints.
         */
        val TRIP_COLORS = listOf(0xFFD32F2F, 0xFF1976D2, 0xFF388E3C, 0xFFF57C00, 0xFF7B1FA2).map { it.toInt() }
    }
}
