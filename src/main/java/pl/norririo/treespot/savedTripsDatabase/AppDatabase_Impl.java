/*
 * Sets up the SQLite side of the saved-trips database. `createOpenHelper` wires a `RoomOpenHelper`
 * whose delegate creates or drops the three tables, turns on foreign keys on each open and starts
 * the invalidation tracker. It then builds the helper with the factory from the caller's
 * `DatabaseConfiguration`. `createInvalidationTracker` names the same three tables so observers of
 * any of them are told of changes. `getTripsDao` lazily builds a single `TripsDao_Impl` for this
 * database, and `clearAllTables` empties every table in one transaction.
 */
package pl.norririo.treespot.savedTripsDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// In the form of Room's generated database (its compiler isn't run in this build), as
// WasteCollectionUserPreferencesDatabase_Impl is. The points rows belong to their route (tripId).
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile TripsDao _tripsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper stores schema version 1 and the identity string passed at the end of this
    // call, and checks them on later opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `route` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trackId` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `distanceInKm` REAL NOT NULL, `durationInSec` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)");
        // ON DELETE CASCADE removes a route's track points when the route row is deleted, but only
        // while foreign keys are enabled, which onOpen does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackPointDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `elevation` REAL NOT NULL, `tripId` INTEGER NOT NULL, FOREIGN KEY(`tripId`) REFERENCES `route`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchPointDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `tripId` INTEGER NOT NULL, FOREIGN KEY(`tripId`) REFERENCES `route`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `route`");
        _db.execSQL("DROP TABLE IF EXISTS `TrackPointDb`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchPointDb`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened database in RoomDatabase's mDatabase before the tracker is started on
        // it.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
      }
    }, "saved_trips_1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps: there are no shadow tables or views, so only the three tables named below are
    // watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "route","TrackPointDb","SearchPointDb");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // With foreign keys on, deleting route first also deletes linked point rows through the
      // cascade; the next two statements clear the point tables in any case.
      _db.execSQL("DELETE FROM `route`");
      _db.execSQL("DELETE FROM `TrackPointDb`");
      _db.execSQL("DELETE FROM `SearchPointDb`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TripsDao.class, TripsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TripsDao getTripsDao() {
    // Double-checked lazy creation: the volatile field lets the unlocked read see a fully built
    // DAO, and the second check under the lock stops two threads from each building one.
    if (_tripsDao != null) {
      return _tripsDao;
    } else {
      synchronized(this) {
        if(_tripsDao == null) {
          _tripsDao = new TripsDao_Impl(this);
        }
        return _tripsDao;
      }
    }
  }
}
