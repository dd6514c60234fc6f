/*
 * Checks what starting TestTreespotApplication does: the order of the component hooks, Koin
 * started with the component's module, the static application and settings references, and the
 * created database with the planner interferer's table.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTreespotApplication::class)
class TreespotApplicationTest {

    private val application = RuntimeEnvironment.getApplication() as TestTreespotApplication

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun startHandsTheComponentsTheirHooksStartsKoinAndCreatesTheDatabases() = runBlocking<Unit> {
        // Waits up to 10 s until the database is ready, so that all three hooks have run.
        withTimeout(10_000) { TreespotDatabaseManager.observeDatabaseReady.first() }

        // the database's creation runs on another thread, beside the global listeners: their order isn't fixed
        val hooks = TestTreespotApplication.GuideTestComponent.hooks.takeLast(3)
        // The database manager hook always comes first, before either of the other two.
        assertEquals("onDatabaseManagerCreation", hooks.first())
        assertEquals(setOf("initializeGlobalListeners", "onDatabaseCreation"), hooks.drop(1).toSet())
        // The only String single comes from GuideTestComponent's module, so resolving it shows the
        // component's modules reached Koin.
        assertEquals("guide module", GlobalContext.get().get<String>())
        assertSame(application, TreespotApplication.application)
        assertSame(application.appSettings.databaseSettings, DatabaseApplication.settings)
        // the planner interferer's table stands in the created database
        val database = TreespotDatabaseManager.currentDatabase.getDatabaseHelper().readableDatabase
        // COUNT(*) on a missing table would throw, so a result of 0 shows the table exists and is
        // still empty.
        assertEquals(0, database.rawQuery("SELECT COUNT(*) FROM planner", null).use { it.moveToFirst(); it.getInt(0) })
    }
}
