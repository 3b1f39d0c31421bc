/*
 * Records whether each book list is collected, plus an update time and a nullable sync time used
 * to find changes that are not yet synced. upsert writes a whole row. getDirtyRecords returns rows
 * whose sync_time is null or older than update_time. markSynced copies update_time into sync_time
 * for one id, which removes that row from the dirty set until a later upsert gives it a newer
 * update_time or a null sync_time. getIsCollected reads the single flag for one id. Every method
 * is a suspend call through CoroutinesRoom on the shared RoomDatabase.
 */
package com.melvalia.funnycomic.db.dao;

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

import com.melvalia.funnycomic.db.entity.BookListCollectEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookListCollectDao_Impl implements BookListCollectDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<BookListCollectEntity> insertionAdapter;

  // A single prepared UPDATE shared across markSynced calls; each use acquires it and releases it
  // when done.
  private final SharedSQLiteStatement preparedStmtOfMarkSynced;

  public BookListCollectDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<BookListCollectEntity>(db) {
      @Override
      protected String createQuery() {
        // REPLACE writes the entity's own sync_time, so an upsert carrying a null sync_time makes
        // the row dirty again even if it was synced before.
        return "INSERT OR REPLACE INTO `booklist_collects` (`book_list_id`,`is_collected`,`update_time`,`sync_time`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final BookListCollectEntity entity) {
        statement.bindString(1, entity.getBookListId());
        final int _tmp;
        _tmp = entity.isCollected() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, entity.getUpdateTime());
        // A null sync_time is stored as SQL NULL, which getDirtyRecords treats as never synced.
        if (entity.getSyncTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getSyncTime());
        }
      }
    };
    this.preparedStmtOfMarkSynced = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // For example, a row with update_time 500 and sync_time NULL becomes 500/500, so it no
        // longer counts as dirty. A later upsert with update_time 700 and sync_time 500 makes it
        // dirty again.
        final String _query = "UPDATE booklist_collects SET sync_time = update_time WHERE book_list_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object upsert(final BookListCollectEntity entity,
      final Continuation<? super Unit> completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapter.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, completion);
  }

  @Override
  public Object markSynced(final String bookListId, final Continuation<? super Unit> completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before the try block, so a failed bind skips the release below.
        final SupportSQLiteStatement _stmt = preparedStmtOfMarkSynced.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, bookListId);
        try {
          db.beginTransaction();
          try {
            // The affected-row count is ignored; an unknown id updates zero rows and raises no
            // error.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          preparedStmtOfMarkSynced.release(_stmt);
        }
      }
    }, completion);
  }

  @Override
  public Object getIsCollected(final String bookListId, final Continuation<? super Boolean> completion) {
    final String _sql = "SELECT is_collected FROM booklist_collects WHERE book_list_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, bookListId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Boolean _result;
          // False is returned when no row exists for the id or the stored flag is NULL; only a
          // present, non-zero value yields true.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // The column is checked for NULL before getInt, so a stored NULL stays distinct from 0
            // until the rule below is applied.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = false;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, completion);
  }

  @Override
  public Object getDirtyRecords(final Continuation<? super List<BookListCollectEntity>> completion) {
    // In SQL, comparing anything with NULL gives NULL, not true, so the IS NULL clause is needed
    // to catch rows never synced. With update_time 900 and sync_time 800 the row is dirty; with
    // 800 and 800 it is not.
    final String _sql = "SELECT * FROM booklist_collects WHERE sync_time IS NULL OR update_time > sync_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<BookListCollectEntity>>() {
      @Override
      public List<BookListCollectEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfBookListId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_list_id");
          final int _cursorIndexOfIsCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_collected");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
          // Presized to the row count; when nothing is dirty the result is an empty list.
          final List<BookListCollectEntity> _result = new ArrayList<BookListCollectEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookListCollectEntity _item;
            final String _tmpBookListId;
            _tmpBookListId = _cursor.getString(_cursorIndexOfBookListId);
            final boolean _tmpIsCollected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCollected);
            _tmpIsCollected = _tmp != 0;
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final Long _tmpSyncTime;
            // The null is kept rather than read as 0, so the caller can tell a row that was never
            // synced from one synced at time 0.
            if (_cursor.isNull(_cursorIndexOfSyncTime)) {
              _tmpSyncTime = null;
            } else {
              _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
            }
            // Built through the four-argument constructor, in the same field order as the INSERT
            // columns.
            _item = new BookListCollectEntity(_tmpBookListId,_tmpIsCollected,_tmpUpdateTime,_tmpSyncTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Always closes the cursor and returns the pooled query, even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, completion);
  }

  // Returns an empty list because every column maps to a String, boolean, long or nullable Long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
