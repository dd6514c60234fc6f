/*
 * Reads and writes saved routes across the route, track-point and search-point tables. Every read
 * goes through `__queryFullTrips`, which maps each route row to a `FullTripDb` and then fills in
 * its track and search points with two more queries. `observeFullRoutes` wraps that in LiveData
 * that reruns when any of the three tables changes. The suspending getters run it once through
 * `__executeQuery` on Room's coroutine executor. Inserts use adapters prepared once in the
 * constructor, each blocking insert in its own transaction, and deletes reuse shared prepared
 * statements through `__executeDelete`.
 */
package pl.norririo.treespot.savedTripsDatabase;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import pl.norririo.treespot.savedTripsDatabase.model.FullTripDb;
import pl.norririo.treespot.savedTripsDatabase.model.SearchPointDb;
import pl.norririo.treespot.savedTripsDatabase.model.TrackPointDb;
import pl.norririo.treespot.savedTripsDatabase.model.TripDb;

// In the form of Room's generated DAO (its compiler isn't run in this build), as FavouriteTrashCanDao_Impl
// is. A FullTripDb is its `route` row with its track and search points (rows whose tripId is its id).
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripsDao_Impl implements TripsDao {
  // The database this DAO was created with; every statement and transaction below goes through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TripDb> __insertionAdapterOfTripDb;

  private final EntityInsertionAdapter<TrackPointDb> __insertionAdapterOfTrackPointDb;

  private final EntityInsertionAdapter<SearchPointDb> __insertionAdapterOfSearchPointDb;

  private final SharedSQLiteStatement __preparedStmtOfRemoveRouteById;

  private final SharedSQLiteStatement __preparedStmtOfRemoveRouteByUUID;

  public TripsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTripDb = new EntityInsertionAdapter<TripDb>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next AUTOINCREMENT id; a
        // non-zero id is inserted as given, and INSERT OR ABORT makes a clash with an existing id
        // throw rather than replace the row.
        return "INSERT OR ABORT INTO `route` (`id`,`trackId`,`uuid`,`name`,`description`,`distanceInKm`,`durationInSec`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripDb value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTrackId());
        stmt.bindString(3, value.getUuid());
        stmt.bindString(4, value.getName());
        stmt.bindString(5, value.getDescription());
        stmt.bindDouble(6, value.getDistanceInKm());
        stmt.bindLong(7, value.getDurationInSec());
        stmt.bindDouble(8, value.getLatitude());
        stmt.bindDouble(9, value.getLongitude());
      }
    };
    this.__insertionAdapterOfTrackPointDb = new EntityInsertionAdapter<TrackPointDb>(__db) {
      @Override
      public String createQuery() {
        // Same id rule as route; while foreign keys are on, tripId must be the id of an existing
        // route row or the insert fails.
        return "INSERT OR ABORT INTO `TrackPointDb` (`id`,`latitude`,`longitude`,`elevation`,`tripId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackPointDb value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        stmt.bindDouble(4, value.getElevation());
        stmt.bindLong(5, value.getTripId());
      }
    };
    this.__insertionAdapterOfSearchPointDb = new EntityInsertionAdapter<SearchPointDb>(__db) {
      @Override
      public String createQuery() {
        // Same id and tripId rules as the track-point insert, without an elevation column.
        return "INSERT OR ABORT INTO `SearchPointDb` (`id`,`latitude`,`longitude`,`tripId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchPointDb value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        stmt.bindLong(4, value.getTripId());
      }
    };
    this.__preparedStmtOfRemoveRouteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deleting a route row also deletes its points through the cascading tripId foreign keys.
        return "delete from route where id like ?";
      }
    };
    this.__preparedStmtOfRemoveRouteByUUID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from route where uuid like ?";
      }
    };
  }

  @Override
  public LiveData<List<FullTripDb>> observeFullRoutes() {
    // This query object is shared by every refresh of the LiveData, so it is released only when
    // the callable is finalized, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from route", 0);
    // Watching the point tables as well means that adding a point to an existing route also
    // triggers a refresh; true runs each refresh inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TrackPointDb", "SearchPointDb", "route"}, true, new Callable<List<FullTripDb>>() {
      @Override
      public List<FullTripDb> call() throws Exception {
        return __queryFullTrips(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getFullRoutes(final Continuation<? super List<FullTripDb>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from route", 0);
    // false makes __executeQuery return the whole list, which is empty when there are no routes.
    return __executeQuery(_statement, false, continuation);
  }

  @Override
  public Object addFullRoute(final FullTripDb route, final Continuation<? super Integer> continuation) {
    // The DAO's own transaction body (it calls only the blocking inserts, so it never suspends).
    return CoroutinesRoom.execute(__db, true, new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        __db.beginTransaction();
        try {
          // An exception from any insert in this body skips setTransactionSuccessful, so the route
          // and all its points are rolled back together.
          final Object _result = TripsDao.DefaultImpls.addFullRoute(TripsDao_Impl.this, route, continuation);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, (Continuation<Object>) (Continuation<?>) continuation);
  }

  @Override
  public Object getFullRoute(final int routeId, final Continuation<? super FullTripDb> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from route where id like ?", 1);
    _statement.bindLong(1, routeId);
    // true makes __executeQuery return only the first matching route, or null when none matches.
    return __executeQuery(_statement, true, continuation);
  }

  @Override
  public Object getFullRoute(final String uuid, final Continuation<? super FullTripDb> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from route where uuid like ?", 1);
    _statement.bindString(1, uuid);
    // Bound as text; as with the id lookup, the first match or null is returned.
    return __executeQuery(_statement, true, continuation);
  }

  @Override
  public long addRouteSync(final TripDb route) {
    // Throws if the calling thread is inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the new route, which is the AUTOINCREMENT value when the route's id
      // was 0.
      final long _result = __insertionAdapterOfTripDb.insertAndReturnId(route);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object removeRouteById(final int routeId, final Continuation<? super Unit> continuation) {
    // Passing a null uuid makes __executeDelete bind the int id.
    return __executeDelete(__preparedStmtOfRemoveRouteById, routeId, null, continuation);
  }

  @Override
  public Object removeRouteByUUID(final String uuid, final Continuation<? super Unit> continuation) {
    // The 0 is unused here, because a non-null uuid is bound instead.
    return __executeDelete(__preparedStmtOfRemoveRouteByUUID, 0, uuid, continuation);
  }

  @Override
  public long addTrackPointSync(final TrackPointDb recordedTrackPoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTrackPointDb.insertAndReturnId(recordedTrackPoint);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long addSearchPointSync(final SearchPointDb searchPoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSearchPointDb.insertAndReturnId(searchPoint);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // single chooses between the whole list and its first element; the statement is released after
  // this one run, so each call must acquire its own.
  private Object __executeQuery(final RoomSQLiteQuery _statement, final boolean single, final Continuation<?> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        // The route query and the per-route point queries run in one transaction, so they all see
        // the same state of the tables.
        __db.beginTransaction();
        try {
          final List<FullTripDb> _result = __queryFullTrips(_statement);
          __db.setTransactionSuccessful();
          if (!single) {
            return _result;
          }
          // An empty result gives null, for example when no route has the requested id.
          return _result.isEmpty() ? null : _result.get(0);
        } finally {
          __db.endTransaction();
          _statement.release();
        }
      }
    }, (Continuation<Object>) continuation);
  }

  private Object __executeDelete(final SharedSQLiteStatement statement, final int id, final String uuid,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement comes from the shared pool and is returned in finally, so it is free for
        // the next delete even when this one throws.
        final SupportSQLiteStatement _stmt = statement.acquire();
        if (uuid == null) {
          _stmt.bindLong(1, id);
        } else {
          _stmt.bindString(1, uuid);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  private List<FullTripDb> __queryFullTrips(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final List<FullTripDb> _result = new ArrayList<FullTripDb>(_cursor.getCount());
    try {
      // getColumnIndexOrThrow fails at once if the query's columns lack one that the TripDb
      // constructor needs.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDistanceInKm = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInKm");
      final int _cursorIndexOfDurationInSec = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInSec");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      while(_cursor.moveToNext()) {
        _result.add(new FullTripDb(new TripDb(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfTrackId),
            _cursor.getString(_cursorIndexOfUuid), _cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfDescription), _cursor.getDouble(_cursorIndexOfDistanceInKm),
            _cursor.getInt(_cursorIndexOfDurationInSec), _cursor.getDouble(_cursorIndexOfLatitude),
            _cursor.getDouble(_cursorIndexOfLongitude))));
      }
    } finally {
      // The route cursor is closed before the point queries start, so only one cursor is open at a
      // time.
      _cursor.close();
    }
    // Two extra queries per route: n routes cost 1 + 2n queries, so 3 routes make 7.
    for (FullTripDb _trip : _result) {
      _trip.setTrackPoints(__fetchTrackPoints(_trip.getTrip().getId()));
      _trip.setSearchPoints(__fetchSearchPoints(_trip.getTrip().getId()));
    }
    return _result;
  }

  private List<TrackPointDb> __fetchTrackPoints(final int tripId) {
    // ORDER BY id returns the points in the order their ids were assigned, so a track keeps its
    // recorded sequence.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id`,`latitude`,`longitude`,`elevation`,`tripId` FROM `TrackPointDb` WHERE `tripId` = ? ORDER BY `id`", 1);
    _statement.bindLong(1, tripId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TrackPointDb> _result = new ArrayList<TrackPointDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Columns are read by position, matching the order of the SELECT list above.
        _result.add(new TrackPointDb(_cursor.getInt(0), _cursor.getDouble(1), _cursor.getDouble(2), _cursor.getDouble(3), _cursor.getInt(4)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<SearchPointDb> __fetchSearchPoints(final int tripId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id`,`latitude`,`longitude`,`tripId` FROM `SearchPointDb` WHERE `tripId` = ? ORDER BY `id`", 1);
    _statement.bindLong(1, tripId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SearchPointDb> _result = new ArrayList<SearchPointDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new SearchPointDb(_cursor.getInt(0), _cursor.getDouble(1), _cursor.getDouble(2), _cursor.getInt(3)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because no type converters are needed, and AppDatabase_Impl passes it on as
  // this DAO's required converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
