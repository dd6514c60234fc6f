/*
 * Reads and writes favourite trash cans in the trash_can table of the given Room database. Adding
 * and deleting are suspend calls that CoroutinesRoom.execute runs inside a transaction. The two
 * observe calls return flows that run their query again whenever trash_can changes.
 * getFavouriteTrashCans reads once. Every read passes its cursor to __readList, which builds
 * FavouriteTrashCan objects from the rows and closes the cursor.
 */
package pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.favouriteTrashCan;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import kotlinx.coroutines.flow.Flow;

// In the form of Room's generated DAO (its compiler isn't run in this build), as the committed
// WasteCollectionReminderDao_Impl is.
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavouriteTrashCanDao_Impl implements FavouriteTrashCanDao {
  // The database whose connection, transactions and table tracking every call here uses.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavouriteTrashCan> __insertionAdapterOfFavouriteTrashCan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavouriteTrashCan;

  public FavouriteTrashCanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavouriteTrashCan = new EntityInsertionAdapter<FavouriteTrashCan>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a constraint instead of failing; nullif turns an id of
        // 0 into null, so a FavouriteTrashCan with id 0 gets the next id SQLite assigns, while any
        // other id is written as given.
        return "INSERT OR IGNORE INTO `trash_can` (`trash_can_id`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavouriteTrashCan value) {
        stmt.bindLong(1, value.getTrashCanId());
        stmt.bindLong(2, value.getId());
      }
    };
    // Compiled once; acquire lends this shared statement, or a fresh one when it is in use, and
    // release hands it back.
    this.__preparedStmtOfDeleteFavouriteTrashCan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trash_can WHERE trash_can_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object addFavouriteTrashCan(final FavouriteTrashCan favouriteTrashCan,
      final Continuation<? super Unit> continuation) {
    // true marks the work as transactional, so Room runs it on its transaction executor; the
    // caller suspends until the insert commits or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFavouriteTrashCan.insert(favouriteTrashCan);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteFavouriteTrashCan(final long trashCanId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before the transaction starts; release in finally returns the statement
        // even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavouriteTrashCan.acquire();
        _stmt.bindLong(1, trashCanId);
        __db.beginTransaction();
        try {
          // Removes every row with this trash_can_id; if no row matches, the table is left
          // unchanged.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteFavouriteTrashCan.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<FavouriteTrashCan>> observeFavouriteTrashCans() {
    final String _sql = "SELECT * FROM trash_can";
    // Acquired once for each returned flow, so every rerun reuses this query; finalize releases it
    // when the callable is garbage collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read runs without a transaction; the array names the table whose changes
    // make the flow query and emit again.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"trash_can"}, new Callable<List<FavouriteTrashCan>>() {
      @Override
      public List<FavouriteTrashCan> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<FavouriteTrashCan> observeFavouriteTrashCan(final long trashCanId) {
    final String _sql = "SELECT * FROM trash_can WHERE trash_can_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, trashCanId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"trash_can"}, new Callable<FavouriteTrashCan>() {
      @Override
      public FavouriteTrashCan call() throws Exception {
        final List<FavouriteTrashCan> _result = __readList(DBUtil.query(__db, _statement, false, null));
        // The flow emits null while no row has this trash_can_id, and the first row read when
        // several do.
        return _result.isEmpty() ? null : _result.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getFavouriteTrashCans(final Continuation<? super List<FavouriteTrashCan>> continuation) {
    final String _sql = "SELECT * FROM trash_can";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine also cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FavouriteTrashCan>>() {
      @Override
      public List<FavouriteTrashCan> call() throws Exception {
        try {
          // Unlike the flows, this one-shot read releases its statement as soon as the query
          // finishes, whether or not it fails.
          return __readList(DBUtil.query(__db, _statement, false, null));
        } finally {
          _statement.release();
        }
      }
    }, continuation);
  }

  private static List<FavouriteTrashCan> __readList(final Cursor _cursor) {
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfTrashCanId = CursorUtil.getColumnIndexOrThrow(_cursor, "trash_can_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized to the row count so that the list does not need to grow.
      final List<FavouriteTrashCan> _result = new ArrayList<FavouriteTrashCan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new FavouriteTrashCan(_cursor.getInt(_cursorIndexOfTrashCanId), _cursor.getLong(_cursorIndexOfId)));
      }
      return _result;
    } finally {
      // The cursor is closed even when reading fails, so callers never close it themselves.
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // This DAO uses no type converters, so Room has nothing to check for it.
    return Collections.emptyList();
  }
}
