/*
 * Stores ad setting rows in the ad_settings table and reads them all back, with both operations
 * exposed as suspend calls through CoroutinesRoom. The constructor builds one insertion adapter
 * that maps each AdSettingEntity field to a fixed column position. upsertAll runs that adapter
 * over a whole list inside a single write transaction. all() runs an unparameterised SELECT sorted
 * by ad_type and rebuilds each entity by looking up columns by name. Both methods use the same
 * RoomDatabase instance held by the class.
 */
package com.melvalia.funnycomic.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvalia.funnycomic.db.entity.AdSettingEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdSettingDao_Impl implements AdSettingDao {
  // Shared by the insertion adapter and both query methods; every statement and transaction in
  // this class runs against it.
  private final RoomDatabase db;

  // Built once per instance and reused by every upsertAll call.
  private final EntityInsertionAdapter<AdSettingEntity> insertionAdapter;

  public AdSettingDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<AdSettingEntity>(db) {
      @Override
      protected String createQuery() {
        // Column order here fixes the bind positions 1 to 11 below, so adding or reordering a
        // column means changing both places together; the entity id is written to ad_type.
        return "INSERT OR REPLACE INTO `ad_settings` (`ad_type`,`name`,`show`,`freeTime`,`rewardDuration`,`maxShowCount`,`showInterval`,`codeId`,`description`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final AdSettingEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        final int _tmp;
        // Booleans are stored as 1 or 0, and all() turns any non-zero value back into true.
        _tmp = entity.getShow() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getFreeTime());
        statement.bindLong(5, entity.getRewardDuration());
        statement.bindLong(6, entity.getMaxShowCount());
        statement.bindLong(7, entity.getShowInterval());
        statement.bindString(8, entity.getCodeId());
        statement.bindString(9, entity.getDescription());
        statement.bindLong(10, entity.getCreateTime());
        statement.bindLong(11, entity.getUpdateTime());
      }
    };
  }

  @Override
  public Object upsertAll(final List<AdSettingEntity> adSettingEntity,
      final Continuation<? super Unit> completion) {
    // The true flag marks this as a transactional call, so Room runs it on its transaction
    // executor.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list goes in as one transaction: if any row throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back the rows already written. An empty list commits
        // nothing.
        db.beginTransaction();
        try {
          insertionAdapter.insert(adSettingEntity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, completion);
  }

  @Override
  public Object all(final Continuation<? super List<AdSettingEntity>> completion) {
    final String _sql = "SELECT * FROM ad_settings ORDER BY ad_type ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<AdSettingEntity>>() {
      @Override
      public List<AdSettingEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Each column index is resolved once by name before the loop and throws if the column is
          // missing, so every field below must exist in the table.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
          final int _cursorIndexOfFreeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTime");
          final int _cursorIndexOfRewardDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardDuration");
          final int _cursorIndexOfMaxShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxShowCount");
          final int _cursorIndexOfShowInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "showInterval");
          final int _cursorIndexOfCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "codeId");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<AdSettingEntity> _result = new ArrayList<AdSettingEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AdSettingEntity _item;
            // Built with the no-argument constructor and filled through setters, one per column.
            _item = new AdSettingEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final boolean _tmpShow;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShow);
            _tmpShow = _tmp != 0;
            _item.setShow(_tmpShow);
            final long _tmpFreeTime;
            _tmpFreeTime = _cursor.getLong(_cursorIndexOfFreeTime);
            _item.setFreeTime(_tmpFreeTime);
            final long _tmpRewardDuration;
            _tmpRewardDuration = _cursor.getLong(_cursorIndexOfRewardDuration);
            _item.setRewardDuration(_tmpRewardDuration);
            final int _tmpMaxShowCount;
            _tmpMaxShowCount = _cursor.getInt(_cursorIndexOfMaxShowCount);
            _item.setMaxShowCount(_tmpMaxShowCount);
            final long _tmpShowInterval;
            _tmpShowInterval = _cursor.getLong(_cursorIndexOfShowInterval);
            _item.setShowInterval(_tmpShowInterval);
            final String _tmpCodeId;
            _tmpCodeId = _cursor.getString(_cursorIndexOfCodeId);
            _item.setCodeId(_tmpCodeId);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.setUpdateTime(_tmpUpdateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs on every path, including exceptions, so the cursor is closed and the pooled query
          // is handed back. The statement must not be touched after this.
          _cursor.close();
          _statement.release();
        }
      }
    }, completion);
  }

  // Returns an empty list because every column maps directly to a String, boolean, int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
