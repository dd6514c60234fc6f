/*
 * Maps reminder rows of the WasteCollectionReminderDb table to and from WasteCollectionReminderDb
 * objects through Room. The constructor builds the insert adapter and the shared delete statement
 * once, and every later call reuses them. The insert and the delete-all each run in their own
 * transaction through CoroutinesRoom.execute, which is how they run as Kotlin suspend functions:
 * the Continuation parameter and the Object return stand for that suspension. Reads use the same
 * SELECT of the whole table, either once as a suspend call or as a Flow that runs the query again
 * whenever Room marks the table as changed.
 */
package pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder;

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

@SuppressWarnings("unchecked")
public final class WasteCollectionReminderDao_Impl implements WasteCollectionReminderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WasteCollectionReminderDb> __insertionAdapterOfWasteCollectionReminderDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWasteCollectionReminders;

  public WasteCollectionReminderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWasteCollectionReminderDb = new EntityInsertionAdapter<WasteCollectionReminderDb>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a conflicting row fail the insert with an exception. nullif binds an id
        // of 0 as NULL, so id 0 stores NULL and id 7 stores 7.
        return "INSERT OR ABORT INTO `WasteCollectionReminderDb` (`daysBefore`,`dayTimeMillis`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WasteCollectionReminderDb value) {
        // Bind indexes start at 1 and follow the column order in the INSERT above: daysBefore,
        // dayTimeMillis, id.
        stmt.bindLong(1, value.getDaysBefore());
        stmt.bindLong(2, value.getDayTimeMillis());
        stmt.bindLong(3, value.getId());
      }
    };
    this.__preparedStmtOfDeleteWasteCollectionReminders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WasteCollectionReminderDb";
        return _query;
      }
    };
  }

  @Override
  public Object addWasteCollectionReminders(final WasteCollectionReminderDb reminder,
      final Continuation<? super Unit> continuation) {
    // The true argument asks Room to run the Callable as a transaction; the Callable also opens
    // its own transaction around the insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWasteCollectionReminderDb.insert(reminder);
          // Marking success before endTransaction commits the insert; if insert throws, this is
          // skipped and the finally block rolls it back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteWasteCollectionReminders(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is shared, so it is taken here and handed back in the finally block, even
        // when the delete throws, so later deletes can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWasteCollectionReminders.acquire();
        __db.beginTransaction();
        try {
          // There is no WHERE clause, so this removes every reminder row, and an empty table is
          // not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteWasteCollectionReminders.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<WasteCollectionReminderDb>> observeWasteCollectionReminder() {
    final String _sql = "SELECT * FROM WasteCollectionReminderDb";
    // The 0 says the query has no bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells Room which table's changes re-run the Callable, and each run
    // emits a new list. The false argument means the query runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"WasteCollectionReminderDb"}, new Callable<List<WasteCollectionReminderDb>>() {
      @Override
      public List<WasteCollectionReminderDb> call() throws Exception {
        // The null is the cancellation signal, so this read cannot be cancelled partway.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are found once per run, before the loop, and a missing column throws
          // instead of reading a wrong column.
          final int _cursorIndexOfDaysBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "daysBefore");
          final int _cursorIndexOfDayTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "dayTimeMillis");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // An empty table gives an empty list, never null.
          final List<WasteCollectionReminderDb> _result = new ArrayList<WasteCollectionReminderDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WasteCollectionReminderDb _item;
            final int _tmpDaysBefore;
            _tmpDaysBefore = _cursor.getInt(_cursorIndexOfDaysBefore);
            final long _tmpDayTimeMillis;
            _tmpDayTimeMillis = _cursor.getLong(_cursorIndexOfDayTimeMillis);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The constructor takes its arguments in the order daysBefore, dayTimeMillis, id.
            _item = new WasteCollectionReminderDb(_tmpDaysBefore,_tmpDayTimeMillis,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if reading a row throws.
          _cursor.close();
        }
      }

      // The Flow runs the same query many times, so the statement is released only when this
      // Callable is garbage-collected and not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getWasteCollectionReminder(
      final Continuation<? super List<WasteCollectionReminderDb>> continuation) {
    final String _sql = "SELECT * FROM WasteCollectionReminderDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine stop a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WasteCollectionReminderDb>>() {
      @Override
      public List<WasteCollectionReminderDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDaysBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "daysBefore");
          final int _cursorIndexOfDayTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "dayTimeMillis");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<WasteCollectionReminderDb> _result = new ArrayList<WasteCollectionReminderDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WasteCollectionReminderDb _item;
            final int _tmpDaysBefore;
            _tmpDaysBefore = _cursor.getInt(_cursorIndexOfDaysBefore);
            final long _tmpDayTimeMillis;
            _tmpDayTimeMillis = _cursor.getLong(_cursorIndexOfDayTimeMillis);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item = new WasteCollectionReminderDb(_tmpDaysBefore,_tmpDayTimeMillis,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This statement serves one read only, so it is released as soon as the cursor is
          // closed.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The list is empty because no column of this table needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
