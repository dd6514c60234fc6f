/*
 * Sets up the waste-collection user-preferences Room database with two tables, trash_can for
 * favourite trash cans and WasteCollectionReminderDb for reminders, and hands out one DAO for
 * each. createOpenHelper gives Room the schema as version 3 and the callbacks that create or drop
 * the tables. createInvalidationTracker registers both tables, so observed queries run again after
 * writes. clearAllTables empties both tables in one transaction. Each DAO getter makes its DAO on
 * the first call and returns that same instance afterwards.
 */
package pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan.FavouriteTrashCanDao;
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan.FavouriteTrashCanDao_Impl;
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.WasteCollectionReminderDao;
import pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder.WasteCollectionReminderDao_Impl;

// In the form of Room's generated database (its compiler isn't run in this build), as the committed
// WasteCollectionReminderDao_Impl is.
@SuppressWarnings({"unchecked", "deprecation"})
public final class WasteCollectionUserPreferencesDatabase_Impl extends WasteCollectionUserPreferencesDatabase {
  // Set once by getFavouriteTrashCanDao; volatile, so a thread reading it outside the lock sees a
  // fully set reference.
  private volatile FavouriteTrashCanDao _favouriteTrashCanDao;

  private volatile WasteCollectionReminderDao _wasteCollectionReminderDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 is the schema version that these tables belong to.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Both tables have an integer id that SQLite assigns when an insert leaves it null; IF NOT
        // EXISTS lets this run on a file that already has them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trash_can` (`trash_can_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WasteCollectionReminderDb` (`daysBefore` INTEGER NOT NULL, `dayTimeMillis` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Must name the same tables that createAllTables makes, so that dropping and then creating
        // rebuilds the whole schema.
        _db.execSQL("DROP TABLE IF EXISTS `trash_can`");
        _db.execSQL("DROP TABLE IF EXISTS `WasteCollectionReminderDb`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Room keeps the opened connection here; the invalidation tracker is then set up on it, so
        // changes to the tables reach the DAOs' flows.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }
    }, "waste_collection_user_preferences_3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps stay empty and only the two named tables
    // are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "trash_can","WasteCollectionReminderDb");
  }

  @Override
  public void clearAllTables() {
    // Refused on the main thread, because the deletes below run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, if one fails,
      // endTransaction rolls both back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `trash_can`");
      _db.execSQL("DELETE FROM `WasteCollectionReminderDb`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO class maps to the converter classes its implementation reports;
    // FavouriteTrashCanDao_Impl reports none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FavouriteTrashCanDao.class, FavouriteTrashCanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WasteCollectionReminderDao.class, WasteCollectionReminderDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public FavouriteTrashCanDao getFavouriteTrashCanDao() {
    // Double-checked locking: the unlocked read serves every call after the first, and the second
    // check under the lock stops two threads from each making a DAO.
    if (_favouriteTrashCanDao != null) {
      return _favouriteTrashCanDao;
    } else {
      synchronized(this) {
        if(_favouriteTrashCanDao == null) {
          _favouriteTrashCanDao = new FavouriteTrashCanDao_Impl(this);
        }
        return _favouriteTrashCanDao;
      }
    }
  }

  @Override
  public WasteCollectionReminderDao getWasteCollectionReminderDao() {
    // Same double-checked pattern as the favourite trash can DAO, locking on this database.
    if (_wasteCollectionReminderDao != null) {
      return _wasteCollectionReminderDao;
    } else {
      synchronized(this) {
        if(_wasteCollectionReminderDao == null) {
          _wasteCollectionReminderDao = new WasteCollectionReminderDao_Impl(this);
        }
        return _wasteCollectionReminderDao;
      }
    }
  }
}
