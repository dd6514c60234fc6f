package testing

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/** The guide as the app's update leaves it: the database ready, then downloaded from the guide server stand-in. */
fun downloadTheGuide() = runBlocking<Unit> {
    // Waits at most 10 s for the database; a timeout throws instead of hanging the test.
    withTimeout(10_000) { TreespotDatabaseManager.observeDatabaseReady.first() }
    TreespotDatabaseManager.updateDatabase()
}
